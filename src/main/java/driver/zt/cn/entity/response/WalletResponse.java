/*
 * Wallet reply whose amount is a string, so callers parse it before any arithmetic.
 */
package driver.zt.cn.entity.response;

public class WalletResponse extends BaseResponse<WalletResponse.Wallet> {

    public static class Wallet {
        private String amount; //yuan

        public String getAmount() {
            return amount;
        }
    }
}
