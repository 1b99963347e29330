/*
 * Body asking for an OCR token for the given sysCode.
 */
package driver.zt.cn.entity.request;

public class RequestOCRToken {
    private String sysCode;

    public RequestOCRToken(String sysCode) {
        this.sysCode = sysCode;
    }
}
