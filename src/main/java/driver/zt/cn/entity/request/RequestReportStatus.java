/*
 * Status report on one waybill by a driver, with a remark and a picture reference; status is a
 * String here, unlike the int status of BatchOperaRequest.
 */
package driver.zt.cn.entity.request;

public class RequestReportStatus {
    private String driverId;
    private String waybillNumber;
    private String status;
    private String remark;
    private String picUrl;

    public RequestReportStatus(String driverId, String waybillNumber, String status, String remark, String picUrl) {
        this.driverId = driverId;
        this.waybillNumber = waybillNumber;
        this.status = status;
        this.remark = remark;
        this.picUrl = picUrl;
    }
}
