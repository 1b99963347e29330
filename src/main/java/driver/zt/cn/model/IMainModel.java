/*
 * Contract for three driverId-keyed calls: queryDriver, getMsgCount and signDriver.
 */
package driver.zt.cn.model;

public interface IMainModel {
    void queryDriver(String driverId);

    void getMsgCount(String driverId);

    void signDriver(String driverId);
}
