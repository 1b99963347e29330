/*
 * Contract for logging out the account with the given phone.
 */
package driver.zt.cn.model;

public interface ISettingModel {
    void loginOut(String phone);
}
