/*
 * Sends the typed password with the login token through SetPwdModelImp. On success it shows a
 * toast and closes; on failure it only shows the message.
 */
package driver.zt.cn.activity;

import android.widget.EditText;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.entity.request.RequestModifyPwd;
import driver.zt.cn.model.impl.SetPwdModelImp;
import driver.zt.cn.view.IModifyPwdView;

/**
 * 设置登录密码，之后可用手机号加此密码登录
 */
public class SetPwdActivity extends BaseActivity implements IModifyPwdView {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void init() {
        setCentreTitle("设置密码");
        SetPwdModelImp model = new SetPwdModelImp(this);
        EditText etPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.btn_confirm).setOnClickListener(v ->
                model.setPwd(new RequestModifyPwd(mToken, etPwd.getText().toString())));
    }

    @Override
    public void opreaSuccess() {
        showToast("密码设置成功");
        finish();
    }

    @Override
    public void opreaFail(String msg) {
        showToast(msg);
    }
}
