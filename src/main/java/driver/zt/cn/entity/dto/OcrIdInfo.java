/*
 * OCR result holder with the name and idNumber read from an identity card.
 */
package driver.zt.cn.entity.dto;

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
