/*
 * Contract for querying one driver; PersonalFragment passes its mToken.
 */
package driver.zt.cn.model;

public interface IPersonModel {
    void queryDriver(String driverId);
}
