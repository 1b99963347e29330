/*
 * Driver status and identity. It is Serializable, so it can travel in intent extras, and it has
 * getters only; VertifyActivity reads verifyStatus after saving a driver.
 */
package driver.zt.cn.entity.dto;

import java.io.Serializable;

/**
 * verifyStatus "1": verified. contractStatus "2": contract not signed yet.
 */
public class DriverInfo implements Serializable {
    private String verifyStatus;
    private String contractStatus;
    private String name;
    private String phone;

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
