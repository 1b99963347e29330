/*
 * Contract for password login; LoginModelImp implements it.
 */
package driver.zt.cn.model;

public interface ILoginModel {
    void login(String phone, String password);
}
