package driver.zt.cn.entity.dto;

/**
 * OCR result of an id card (method 1004).
 */
public class OcrIdInfo {
    private String name;
    private String idNumber;

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
