package driver.zt.cn.entity.dto;

import java.io.Serializable;

/**
 * verifyStatus "1": verified. contractStatus "2": contract not signed yet.
 */
public class DriverInfo implements Serializable {
    private String verifyStatus;
    private String contractStatus;

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public String getContractStatus() {
        return contractStatus;
    }
}
