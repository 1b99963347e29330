/*
 * Contract for fetching a driver's QR data by driverId.
 */
package driver.zt.cn.model;

public interface IMyQrModel {
    void queryDriverQR(String driverId);
}
