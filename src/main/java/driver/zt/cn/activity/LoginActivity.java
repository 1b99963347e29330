/*
 * Login screen without the title bar. If a token is already stored, it opens MainOrderActivity and
 * closes. Otherwise two tabs switch between the password form and the verification-code form.
 * startLogin checks the agreement box and the phone, then logs in by password on tab 0 or by code
 * through the register model on tab 1. The code button counts down only after the model reports
 * the code was sent. registSuccess sends the user to the order list or to identity confirmation,
 * depending on the result code.
 */
package driver.zt.cn.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.constrant.Url;
import driver.zt.cn.entity.TabEntity;
import driver.zt.cn.entity.dto.LoginInfo;
import driver.zt.cn.model.ILoginModel;
import driver.zt.cn.model.IRegistModel;
import driver.zt.cn.model.impl.LoginModelImp;
import driver.zt.cn.model.impl.RegistModelImp;
import driver.zt.cn.view.IRegistView;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements IRegistView {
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
    private ILoginModel mLoginModel;
    private IRegistModel mRegistModel;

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
        // mToken is "" when none is saved, so isEmpty tells whether a login already exists.
        if (!mToken.isEmpty()) {
            startActivity(MainOrderActivity.class);
            finish();
            // Returning skips building the models and tabs, since the activity is finishing.
            return;
        }
        mLoginModel = new LoginModelImp(this);
        mRegistModel = new RegistModelImp(this);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("密码登录"));
        tabs.add(new TabEntity("验证码登录"));
        mCtlTitle.setTabData(tabs);
        mCtlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // There are only positions 0 and 1; each form is visible exactly when its tab is
                // selected.
                mRlLoginByPwd.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                mRlLoginByCode.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Disables the view and counts down 60000 ms in 1000 ms steps, showing whole seconds. For
     * example, 59999 ms left gives 59999/1000 = 59, shown as "59s". onFinish enables it again and
     * restores the label.
     */
    static void countDown(final TextView tv) {
        tv.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long left) {
                tv.setText(left / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv.setEnabled(true);
                tv.setText("获取验证码");
            }
        }.start();
    }

    void getCode() {
        String phone = mEtPhoneNum.getText().toString().trim();
        // Only an empty phone is rejected here; the format is not checked.
        if (phone.isEmpty()) showToast("请输入手机号");
        else mRegistModel.getVertifyCode(phone);
    }

    void forgetPwd() {
        startActivity(ResetPwdActivity.class);
    }

    void startLogin() {
        String phone = mEtPhoneNum.getText().toString().trim();
        if (!mCbAgree.isChecked()) {
            showToast("请先阅读并同意用户协议和隐私政策");
        } else if (phone.isEmpty()) {
            showToast("请输入手机号");
        } else if (mCtlTitle.getCurrentTab() == 0) {
            // The password is not trimmed, unlike the phone and the code, so leading or trailing
            // spaces count.
            mLoginModel.login(phone, mEtPwd.getText().toString());
        } else {
            mRegistModel.registPhone(phone, "", mEtCode.getText().toString().trim());
        }
    }

    void showPwd() {
        // If the field is masked, the text is shown; otherwise it is masked again. Resetting the
        // selection keeps the cursor at the end after the change.
        boolean hidden = mEtPwd.getTransformationMethod() instanceof PasswordTransformationMethod;
        mEtPwd.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        mEtPwd.setSelection(mEtPwd.length());
    }

    void skip2Agreement(View view) {
        // tv_agreement opens USER_AGREEMENT; any other view opens ZUS_USERPROTOCOL.
        String url = view.getId() == R.id.tv_agreement ? Url.USER_AGREEMENT : Url.ZUS_USERPROTOCOL;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void getVertifyCodeSuccess() {
        countDown(mTvGetCode);
    }

    @Override
    public void registSuccess(int code, LoginInfo info) {
        // Any code other than LOGINSUCCESS opens identity confirmation and leaves this screen open
        // beneath it.
        if (code == Constants.LOGINSUCCESS) {
            startActivity(MainOrderActivity.class);
            finish();
        } else {
            startActivity(DriverIdConfirmActivity.class);
        }
    }

    @Override
    public void error(String msg) {
        showToast(msg);
    }
}
