/*
 * Delivers the DriverInfo on success, or a failure message.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.dto.DriverInfo;

public interface IPersionView {
    void getDriverInfoSuccess(DriverInfo info);

    void requestFail(String msg);
}
