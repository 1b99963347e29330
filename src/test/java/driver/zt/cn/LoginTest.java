/*
 * Drives the login screen under Robolectric against the test server and checks where each path
 * leads. The paths are password login, code login for a new and a known phone, a password reset
 * followed by a fresh login, the input rules enforced before any request, and the show-password
 * toggle and agreement links. Results are read from the next started activity, the latest toast,
 * the server's recorded state and request log, and the token saved in Tray's AppPreferences.
 */
package driver.zt.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import driver.zt.cn.activity.DriverIdConfirmActivity;
import driver.zt.cn.activity.LoginActivity;
import driver.zt.cn.activity.MainOrderActivity;
import driver.zt.cn.activity.ResetPwdActivity;
import driver.zt.cn.constrant.SPKey;
import driver.zt.cn.constrant.Url;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Shared by two tests: a successful login must start MainOrderActivity and finish the login
     * screen. It must also leave a stored token equal to the phone number itself.
     */
    private void loginByPassword(String phone, String pwd) {
        LoginActivity a = openLogin(phone, true);
        type(a, R.id.et_pwd, pwd);
        click(a, R.id.btn_confirm);
        opened(a, MainOrderActivity.class);
        assertTrue(a.isFinishing());
        assertEquals(phone, new AppPreferences(app).getString(SPKey.TOKEN, ""));
    }

    @Test
    public void passwordLoginOpensMainScreen() {
        loginByPassword("13800000001", "123456");
    }

    @Test
    public void codeLoginRegistersNewPhoneOrOpensMainForKnownDriver() {
        // A phone the server does not know yet is sent to DriverIdConfirmActivity and created with
        // verifyStatus "0". The known driver below goes straight to MainOrderActivity.
        opened(codeLogin("13800000003"), DriverIdConfirmActivity.class);
        assertEquals("0", server.state().driver("13800000003").get("verifyStatus").getAsString());
        opened(codeLogin("13800000001"), MainOrderActivity.class);
        assertEquals("13800000001", new AppPreferences(app).getString(SPKey.TOKEN, ""));
    }

    @Test
    public void resetThenLogInWithNewPassword() {
        LoginActivity a = openLogin("", false);
        click(a, R.id.tv_forget_pwd);
        // The reset screen is built from the intent the login screen actually started, so it runs
        // as launched by that click rather than from a blank intent.
        ResetPwdActivity r = Robolectric.buildActivity(ResetPwdActivity.class, opened(a, ResetPwdActivity.class)).setup().get();
        type(r, R.id.et_phone_num, "13800000002");
        click(r, R.id.tv_get_code);
        // The code is taken from the server through sms, so it matches the one that tv_get_code
        // just requested.
        type(r, R.id.et_code, sms("13800000002", "2"));
        type(r, R.id.et_pwd, "654321");
        type(r, R.id.et_pwd_confirm, "654321");
        click(r, R.id.btn_confirm);
        // The reset answers asynchronously, so the toast is read only after the screen has begun
        // finishing.
        await("reset", r::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the server stored it, not merely that the reset
        // screen closed.
        loginByPassword("13800000002", "654321");
    }

    @Test
    public void loginRules() {
        // With the agreement box unchecked (second argument false), the click must be refused
        // locally. The toast appears and the server log holds no login request.
        LoginActivity a = openLogin("13800000001", false);
        click(a, R.id.btn_confirm);
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(server.log().stream().anyMatch(l -> l.contains("caravan/login")));

        a = openLogin("", true);
        click(a, R.id.btn_confirm);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        a = openLogin("13800000001", true);
        // A wrong code is rejected by the server, so the toast is awaited rather than asserted at
        // once, and no screen may have been started.
        codeTab(a);
        type(a, R.id.et_code, "000000");
        click(a, R.id.btn_confirm);
        await("error toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void showPasswordAndAgreements() {
        LoginActivity a = openLogin("", false);
        EditText pwd = a.findViewById(R.id.et_pwd);
        assertTrue(texts(a.findViewById(R.id.rl_login_pwd)).contains("显示"));
        // iv_show_pwd toggles the field between plain and masked text, and a second click must
        // restore PasswordTransformationMethod.
        click(a, R.id.iv_show_pwd);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.iv_show_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.tv_agreement);
        // Each agreement link starts an activity whose data string is the matching Url constant.
        assertEquals(Url.USER_AGREEMENT, shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.privete_agreement);
        assertEquals(Url.ZUS_USERPROTOCOL, shadowOf(a).getNextStartedActivity().getDataString());
    }
}
