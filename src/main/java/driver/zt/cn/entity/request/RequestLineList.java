/*
 * Paged lookup by orderNo and phone; the page field is named pageNum where RequestBillList uses
 * pageIndex, so each body follows its own endpoint's naming.
 */
package driver.zt.cn.entity.request;

public class RequestLineList {
    private String orderNo;
    private String phone;
    private int pageNum;
    private int pageSize;

    public RequestLineList(String orderNo, String phone, int pageNum, int pageSize) {
        this.orderNo = orderNo;
        this.phone = phone;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
