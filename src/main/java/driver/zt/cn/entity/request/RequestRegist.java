package driver.zt.cn.entity.request;

/** Body of resister (code login) and updatePassword (reset). */
public class RequestRegist {
    private String phone;
    private String password;
    private String code;

    public RequestRegist(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
    }
}
