package driver.zt.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;

public class DriverIdConfirmActivity extends BaseActivity {
    RelativeLayout mRvHoldId;
    ImageView mIvHoldId;
    ImageView mIvCastHoldId;
    EditText mEtDriverPhone;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_driver_id_confirm;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("身份认证");
    }

    void onclickView(View view) {
    }
}
