package driver.zt.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;

public class LoginActivity extends BaseActivity {
    CommonTabLayout mCtlTitle;
    RelativeLayout mRlLoginByPwd;
    RelativeLayout mRlLoginByCode;
    TextView mTvGetCode;
    TextView mTvForgetPwd;
    EditText mEtPwd;
    EditText mEtPhoneNum;
    EditText mEtCode;
    Button mBtnConfirm;
    ImageView mIvShowPwd;
    TextView mTvAgreement;
    CheckBox mCbAgree;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void init() {
    }

    void getCode() {
    }

    void forgetPwd() {
    }

    void startLogin() {
    }

    void showPwd() {
    }

    void skip2Agreement(View view) {
    }
}
