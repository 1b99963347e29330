/*
 * Contract for fetching bound car information for a given driverId.
 */
package driver.zt.cn.model;

public interface IBIndCarModel {
    void getBindCarInfo(String driverId);
}
