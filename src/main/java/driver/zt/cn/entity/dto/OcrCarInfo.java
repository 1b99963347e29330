package driver.zt.cn.entity.dto;

/**
 * OCR result of a driving licence (method 1002) or road transport certificate (1003).
 */
public class OcrCarInfo {
    private String name;
    private String licenseNo;
    private String vdtTm; //valid until

    public String getName() {
        return name;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getVdtTm() {
        return vdtTm;
    }
}
