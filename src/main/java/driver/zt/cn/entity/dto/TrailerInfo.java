package driver.zt.cn.entity.dto;

import java.io.Serializable;

/**
 * A car's trailer; CarInfo holds it, so it is Serializable too.
 */
public class TrailerInfo implements Serializable {
    private String carNumber;

    public String getCarNumber() {
        return carNumber;
    }
}
