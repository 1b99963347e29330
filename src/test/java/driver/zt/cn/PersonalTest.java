/*
 * Tests the personal tab of the main screen and the screens it opens: driver info and
 * verification, wallet total, QR code, bound car, and settings with logout and set password.
 * personalTab logs in and switches to the third bottom tab. open taps an entry and builds the
 * started screen from its intent, while next skips other starts that were queued. One test removes
 * the driver and cars from the server and checks that every screen shows the server's "无数据"
 * message, and that a failed logout keeps the token.
 */
package driver.zt.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import driver.zt.cn.activity.LoginActivity;
import driver.zt.cn.activity.MainOrderActivity;
import driver.zt.cn.activity.MyCarActivity;
import driver.zt.cn.activity.MyQrActivity;
import driver.zt.cn.activity.MyWalletActivity;
import driver.zt.cn.activity.SetPwdActivity;
import driver.zt.cn.activity.SettingActivity;
import driver.zt.cn.constrant.SPKey;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

public class PersonalTest extends AppTestBase {
    private static final String PHONE = "13800000001";
    private MainOrderActivity mMain;

    /** Logs in, opens the main screen and taps its "个人中心" tab. */
    private void personalTab() {
        loginAs(PHONE);
        mMain = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        // Position 2 is the third bottom tab.
        tab(2);
    }

    /**
     * CommonTabLayout's first child is the container of tab views, so position indexes inside it.
     */
    private void tab(int position) {
        ((ViewGroup) ((CommonTabLayout) mMain.findViewById(R.id.ctl_bottom)).getChildAt(0)).getChildAt(position).performClick();
    }

    /** Taps an entry on a screen and opens the screen it started. */
    private <T extends Activity> T open(Activity from, int entry, Class<T> cls) {
        from.findViewById(entry).performClick();
        // Building from the started intent keeps any extras the entry put on it.
        return Robolectric.buildActivity(cls, next(from, cls)).setup().get();
    }

    /** The started intent for cls, passing over others (the main screen's battery settings prompt). */
    private Intent next(Activity from, Class<?> cls) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            // Asserting inside the loop makes running out of intents fail with the class name
            // instead of a null dereference in the loop condition.
            assertNotNull(cls.getSimpleName() + " not started", intent);
        } while (!new ComponentName(app, cls).equals(intent.getComponent()));
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void awaitToast(String msg) {
        await("toast " + msg, () -> msg.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so a later awaitToast cannot match this same toast again.
        ShadowToast.reset();
    }

    @Test
    public void personalTabShowsDriverAndVerification() {
        personalTab();
        await("driver info", () -> texts(mMain.getWindow().getDecorView()).contains("张三"));
        assertEquals(PHONE, text(mMain, R.id.tv_phone));
        assertEquals("认证状态：已认证", text(mMain, R.id.tv_vertify));
        mMain.findViewById(R.id.tv_vertify).performClick();
        // Tapping the verification state of a verified driver opens a dialog saying the driver is
        // verified.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您已通过司机认证"));
    }

    @Test
    public void walletSumsFreightOfTheDriversEndedBatchesOnly() {
        // PC20240003 (3200 + 900) ends too; another driver's ended batch does not count
        State.find(server.state().batches, "batchNumber", "PC20240003").addProperty("batchWaybillStatus", 3);
        // PC20240007 belongs to another driver. The expected 6600.00 includes PC20240003's 3200 +
        // 900 = 4100, and the remaining 2500 comes from the driver's other ended batches.
        State.find(server.state().batches, "batchNumber", "PC20240007").addProperty("batchWaybillStatus", 3);
        personalTab();
        MyWalletActivity wallet = open(mMain, R.id.tv_wallet, MyWalletActivity.class);
        await("amount", () -> "6600.00".equals(text(wallet, R.id.tv_amount)));
    }

    @Test
    public void qrCodeEncodesTheServersContent() throws Exception {
        personalTab();
        MyQrActivity qr = open(mMain, R.id.tv_qr, MyQrActivity.class);
        ImageView iv = qr.findViewById(R.id.iv_qr);
        await("qr image", () -> iv.getDrawable() != null);
        // The pixels are decoded with ZXing, so the test checks the encoded JSON of phone and
        // name, not merely that an image was set.
        Bitmap bmp = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels)))).getText();
        assertEquals("{\"phone\":\"13800000001\",\"name\":\"张三\"}", decoded);
    }

    @Test
    public void carScreenShowsTheBoundCar() {
        personalTab();
        MyCarActivity car = open(mMain, R.id.tv_car, MyCarActivity.class);
        await("car", () -> text(car, R.id.tv_car_info).contains("陕A88888"));
        String info = text(car, R.id.tv_car_info);
        // The whole info text is the failure message, so a mismatch shows what was displayed.
        assertTrue(info, info.contains("核定载重：31吨") && info.contains("车牌颜色：黄色") && info.contains("认证状态：已认证"));
    }

    @Test
    public void failuresShowTheServersMessage() {
        personalTab();
        await("driver info", () -> texts(mMain.getWindow().getDecorView()).contains("张三"));
        // Removing the driver and every car makes each later lookup answer with the server's
        // "无数据".
        server.state().drivers.remove(server.state().driver(PHONE));
        server.state().cars.clear();
        ShadowToast.reset();
        // Switching away and back makes the personal tab fetch the driver again.
        tab(0);
        tab(2);
        awaitToast("无数据");
        open(mMain, R.id.tv_wallet, MyWalletActivity.class);
        awaitToast("无数据");
        open(mMain, R.id.tv_qr, MyQrActivity.class);
        awaitToast("无数据");
        MyCarActivity car = open(mMain, R.id.tv_car, MyCarActivity.class);
        await("car message", () -> "无数据".equals(text(car, R.id.tv_car_info)));
        SettingActivity setting = open(mMain, R.id.tv_setting, SettingActivity.class);
        setting.findViewById(R.id.btn_exit).performClick();
        awaitToast("无数据");
        // The logout request failed, so the token must still be stored.
        assertEquals(PHONE, new AppPreferences(app).getString(SPKey.TOKEN, ""));
    }

    @Test
    public void logoutClearsTheTokenAndOpensLogin() {
        personalTab();
        SettingActivity setting = open(mMain, R.id.tv_setting, SettingActivity.class);
        setting.findViewById(R.id.btn_exit).performClick();
        await("log out", setting::isFinishing);
        // Fails unless LoginActivity was started from the settings screen.
        next(setting, LoginActivity.class);
        // Logout must finish the main screen too, not only the settings screen.
        assertTrue(mMain.isFinishing() && setting.isFinishing());
        AppPreferences preferences = new AppPreferences(app);
        assertEquals("", preferences.getString(SPKey.TOKEN, ""));
        assertEquals("", preferences.getString(SPKey.PHONE_NUM, ""));
    }

    @Test
    public void setPasswordThenLogInWithIt() {
        personalTab();
        SettingActivity setting = open(mMain, R.id.tv_setting, SettingActivity.class);
        SetPwdActivity setPwd = open(setting, R.id.tv_set_pwd, SetPwdActivity.class);
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText("654321");
        setPwd.findViewById(R.id.btn_confirm).performClick();
        await("password set", setPwd::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // Removing the token makes the following login depend on the password just set.
        new AppPreferences(app).remove(SPKey.TOKEN);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        while (shadowOf(login).getNextStartedActivity() != null) ; // screens started before
        // With earlier starts drained, the start awaited next can only come from this click.
        login.findViewById(R.id.btn_confirm).performClick();
        await("login with the new password", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainOrderActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
