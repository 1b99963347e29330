/*
 * Paged bill query for a caravan phone, filtered by billStatus; pageIndex and pageSize pass
 * through unchanged, so their base is the server's.
 */
package driver.zt.cn.entity.request;

public class RequestBillList {
    private String caravanPhone;
    private int pageIndex;
    private int pageSize;
    private String billStatus;

    public RequestBillList(String caravanPhone, int pageIndex, int pageSize, String billStatus) {
        this.caravanPhone = caravanPhone;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.billStatus = billStatus;
    }
}
