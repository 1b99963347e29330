/*
 * Pairs a phone with a password; ISetPwdModel.setPwd takes it whole.
 */
package driver.zt.cn.entity.request;

public class RequestModifyPwd {
    private String phone;
    private String password;

    public RequestModifyPwd(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
