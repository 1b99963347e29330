package driver.zt.cn.entity.dto;

/**
 * OCR result of a driving licence (method 1002) or road transport certificate (1003).
 */
public class OcrCarInfo {
    private String licenseNo;

    public String getLicenseNo() {
        return licenseNo;
    }
}
