package driver.zt.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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

    private LoginActivity open(String phone, boolean agree) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_phone_num, phone);
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(agree);
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void codeTab(Activity a) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.ctl_title)).getChildAt(0)).getChildAt(1).performClick();
    }

    private static Intent opened(Activity a, Class<?> screen) {
        await("a started screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    // the SMS code, from the server log
    private String sms(String phone, String type) {
        String head = "SMS to " + phone + " type " + type + ": ";
        await("sms", () -> server.log().stream().anyMatch(l -> l.startsWith(head)));
        return server.log().stream().filter(l -> l.startsWith(head)).reduce((x, y) -> y).get().substring(head.length());
    }

    private void loginByPassword(String phone, String pwd) {
        LoginActivity a = open(phone, true);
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

    private LoginActivity codeLogin(String phone) {
        LoginActivity a = open(phone, true);
        codeTab(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_login_code).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_login_pwd).getVisibility());
        click(a, R.id.tv_get_code);
        type(a, R.id.et_code, sms(phone, "1"));
        await("countdown", () -> !a.findViewById(R.id.tv_get_code).isEnabled());
        click(a, R.id.btn_confirm);
        return a;
    }

    @Test
    public void codeLoginRegistersNewPhoneOrOpensMainForKnownDriver() {
        opened(codeLogin("13800000003"), DriverIdConfirmActivity.class);
        assertEquals("0", server.state().driver("13800000003").get("verifyStatus").getAsString());
        opened(codeLogin("13800000001"), MainOrderActivity.class);
        assertEquals("13800000001", new AppPreferences(app).getString(SPKey.TOKEN, ""));
    }

    @Test
    public void resetThenLogInWithNewPassword() {
        LoginActivity a = open("", false);
        click(a, R.id.tv_forget_pwd);
        ResetPwdActivity r = Robolectric.buildActivity(ResetPwdActivity.class, opened(a, ResetPwdActivity.class)).setup().get();
        type(r, R.id.et_phone_num, "13800000002");
        click(r, R.id.tv_get_code);
        type(r, R.id.et_code, sms("13800000002", "2"));
        type(r, R.id.et_pwd, "654321");
        type(r, R.id.et_pwd_confirm, "654321");
        click(r, R.id.btn_confirm);
        await("reset", r::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        loginByPassword("13800000002", "654321");
    }

    @Test
    public void loginRules() {
        LoginActivity a = open("13800000001", false);
        click(a, R.id.btn_confirm);
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(server.log().stream().anyMatch(l -> l.contains("caravan/login")));

        a = open("", true);
        click(a, R.id.btn_confirm);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        a = open("13800000001", true);
        codeTab(a);
        type(a, R.id.et_code, "000000");
        click(a, R.id.btn_confirm);
        await("error toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void showPasswordAndAgreements() {
        LoginActivity a = open("", false);
        EditText pwd = a.findViewById(R.id.et_pwd);
        click(a, R.id.iv_show_pwd);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.iv_show_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.tv_agreement);
        assertEquals(Url.USER_AGREEMENT, shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.privete_agreement);
        assertEquals(Url.ZUS_USERPROTOCOL, shadowOf(a).getNextStartedActivity().getDataString());
    }
}
