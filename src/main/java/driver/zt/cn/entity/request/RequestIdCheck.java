/*
 * Identity check body filled field by field through setters. It has no getters, so serialization
 * is how its values leave the object.
 */
package driver.zt.cn.entity.request;

public class RequestIdCheck {
    private String idCard;
    private String method;
    private String mobile;
    private String name;
    private String customerPhone;
    private String sysCode;
    private String token;

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * This setter, under the name shown, is the one way to fill mobile.
     */
    public void setMoblie(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
