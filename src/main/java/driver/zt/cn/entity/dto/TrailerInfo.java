package driver.zt.cn.entity.dto;

import java.io.Serializable;

/** Serializable as CarInfo holds it. */
public class TrailerInfo implements Serializable {
    private String carNumber;

    public String getCarNumber() {
        return carNumber;
    }
}
