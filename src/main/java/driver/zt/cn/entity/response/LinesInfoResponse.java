/*
 * Customer lookup reply whose data is a Page, and the Page's records list holds Customer entries
 * with an id, name and address. Customer sits beside Page rather than inside it, and records is
 * null when absent.
 */
package driver.zt.cn.entity.response;

import java.util.List;

public class LinesInfoResponse extends BaseResponse<LinesInfoResponse.Page> {

    public static class Page {
        private List<Customer> records;

        public List<Customer> getRecords() {
            return records;
        }
    }

    public static class Customer {
        private String customerId;
        private String customerName;
        private String address;

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getAddress() {
            return address;
        }
    }
}
