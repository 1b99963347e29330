/*
 * Settings screen with two actions: opening SetPwdActivity and logging out through the model. A
 * successful logout clears the stored login, closes every activity ActivityManager tracks and
 * opens LoginActivity. A failed logout only shows the message.
 */
package driver.zt.cn.activity;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.constrant.SPKey;
import driver.zt.cn.model.impl.SettingModelImp;
import driver.zt.cn.utils.ActivityManager;
import driver.zt.cn.view.ISettingView;

import net.grandcentrix.tray.AppPreferences;

/**
 * 设置：设置密码、退出登录
 */
public class SettingActivity extends BaseActivity implements ISettingView {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        setCentreTitle("设置");
        SettingModelImp model = new SettingModelImp(this);
        findViewById(R.id.tv_set_pwd).setOnClickListener(v -> startActivity(SetPwdActivity.class));
        findViewById(R.id.btn_exit).setOnClickListener(v -> model.loginOut(mToken));
    }

    @Override
    public void loginOutSuccess() {
        AppPreferences preferences = new AppPreferences(this);
        // The token and phone number are removed before login is reopened, so the new screen finds
        // no saved login.
        preferences.remove(SPKey.TOKEN);
        preferences.remove(SPKey.PHONE_NUM);
        // All tracked screens are closed before login starts, so Back cannot return to a logged-in
        // screen.
        ActivityManager.getInstance().finishAllActivitys();
        startActivity(LoginActivity.class);
    }

    @Override
    public void fail(String msg) {
        showToast(msg);
    }
}
