/*
 * Callbacks carrying an int count, a DriverInfo, a failure message, and the argument-less
 * singDriverContact signal.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.dto.DriverInfo;

public interface IMainView {
    void getMsgCount(int count);

    void fail(String msg);

    void singDriverContact();

    void getDriverInfoSuccess(DriverInfo info);
}
