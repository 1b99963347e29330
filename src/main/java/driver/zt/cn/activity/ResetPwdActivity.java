/*
 * Resets a password using a phone number and a verification code. The get-code button asks the
 * model for a code, and on success LoginActivity.countDown runs on that same button. The confirm
 * button checks both password fields, then sends phone, password and code through registPhone. On
 * success it shows a toast and closes; model errors only show a toast.
 */
package driver.zt.cn.activity;

import android.widget.TextView;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.entity.dto.LoginInfo;
import driver.zt.cn.model.IRegistModel;
import driver.zt.cn.model.impl.ResetModelImp;
import driver.zt.cn.view.IRegistView;

public class ResetPwdActivity extends BaseActivity implements IRegistView {
    private IRegistModel mModel;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void init() {
        setCentreTitle("重置密码");
        mModel = new ResetModelImp(this);
        findViewById(R.id.tv_get_code).setOnClickListener(v -> mModel.getVertifyCode(text(R.id.et_phone_num)));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String pwd = text(R.id.et_pwd);
            // Values are trimmed by text, so a password of spaces counts as empty; an empty
            // password gets the same mismatch toast as two different ones.
            if (pwd.isEmpty() || !pwd.equals(text(R.id.et_pwd_confirm))) {
                showToast("两次输入的密码不一致");
                return;
            }
            mModel.registPhone(text(R.id.et_phone_num), pwd, text(R.id.et_code));
        });
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void getVertifyCodeSuccess() {
        // Runs the countdown on tv_get_code, the same view whose click asks for the code.
        LoginActivity.countDown(findViewById(R.id.tv_get_code));
    }

    @Override
    public void registSuccess(int code, LoginInfo info) {
        showToast("密码重置成功");
        finish();
    }

    @Override
    public void error(String msg) {
        showToast(msg);
    }
}
