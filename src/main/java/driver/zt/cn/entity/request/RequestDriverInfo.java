package driver.zt.cn.entity.request;

/**
 * Body carrying only the driver's id (the stored token, i.e. the phone number).
 */
public class RequestDriverInfo {
    private String driverId;

    public RequestDriverInfo(String driverId) {
        this.driverId = driverId;
    }
}
