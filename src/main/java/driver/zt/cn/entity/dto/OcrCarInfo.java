/*
 * OCR result holder carrying only the recognised licenseNo string.
 */
package driver.zt.cn.entity.dto;

public class OcrCarInfo {
    private String licenseNo;

    public String getLicenseNo() {
        return licenseNo;
    }
}
