/*
 * Contract for fetching the wallet amount of one driver.
 */
package driver.zt.cn.model;

public interface IMyWalletModel {
    void getAmount(String driverId);
}
