/*
 * Serializable holder for the logged-in DriverInfo; LoginModelImp builds one with setDriver from a
 * login reply.
 */
package driver.zt.cn.entity.dto;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private DriverInfo driver;

    public DriverInfo getDriver() {
        return driver;
    }

    public void setDriver(DriverInfo driver) {
        this.driver = driver;
    }
}
