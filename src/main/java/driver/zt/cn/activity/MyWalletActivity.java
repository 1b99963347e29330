/*
 * Requests the wallet once in init using the token. On success the amount string is shown exactly
 * as returned; on failure a toast is shown.
 */
package driver.zt.cn.activity;

import android.widget.TextView;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.entity.response.WalletResponse;
import driver.zt.cn.model.impl.MyWalletModelImp;
import driver.zt.cn.view.IMyWalletView;

/**
 * 我的钱包：服务端按已结束批次的运费算出的金额
 */
public class MyWalletActivity extends BaseActivity implements IMyWalletView {
    private TextView mTvAmount;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void init() {
        setCentreTitle("我的钱包");
        mTvAmount = findViewById(R.id.tv_amount);
        new MyWalletModelImp(this).getAmount(mToken);
    }

    @Override
    public void getAmountSuccess(WalletResponse.Wallet wallet) {
        mTvAmount.setText(wallet.getAmount());
    }

    @Override
    public void fail(String msg) {
        showToast(msg);
    }
}
