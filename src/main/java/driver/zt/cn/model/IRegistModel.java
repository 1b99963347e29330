/*
 * Contract for requesting a code for a phone, then registering with that code.
 */
package driver.zt.cn.model;

public interface IRegistModel {
    void getVertifyCode(String phoneNum);

    void registPhone(String number, String password, String code);
}
