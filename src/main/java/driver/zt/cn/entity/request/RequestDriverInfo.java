/*
 * Body identifying the driver whose record is queried.
 */
package driver.zt.cn.entity.request;

public class RequestDriverInfo {
    private String driverId;

    public RequestDriverInfo(String driverId) {
        this.driverId = driverId;
    }
}
