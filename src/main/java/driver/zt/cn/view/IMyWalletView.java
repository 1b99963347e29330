/*
 * Delivers the WalletResponse.Wallet on success, or a failure message.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.response.WalletResponse;

public interface IMyWalletView {
    void getAmountSuccess(WalletResponse.Wallet wallet);

    void fail(String msg);
}
