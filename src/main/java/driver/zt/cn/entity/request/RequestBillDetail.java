/*
 * Body naming the single waybill whose details are requested.
 */
package driver.zt.cn.entity.request;

public class RequestBillDetail {
    private String waybillNumber;

    public RequestBillDetail(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }
}
