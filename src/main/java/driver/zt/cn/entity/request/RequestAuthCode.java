package driver.zt.cn.entity.request;

/** type "1": register/log in by code, "2": reset password. */
public class RequestAuthCode {
    private String phone;
    private String type;

    public RequestAuthCode(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }
}
