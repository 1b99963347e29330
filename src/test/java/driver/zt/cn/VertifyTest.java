/*
 * Robolectric tests of driver identity verification against a stub server, checked through the
 * driver record keyed by phone. DriverIdConfirmActivity takes a hand-held ID photo and starts
 * VertifyActivity for a result. VertifyActivity gets the ID back and front, the driving licence
 * and the qualification through the gallery chooser; each picked file holds key=value text, and
 * the screen is then expected to show those values. Outcomes go back to the confirm screen through
 * receiveResult with the very intent it started. pick, holdPhotoAndNext and fill each take the
 * next activity started for a result, so they must run in screen order.
 */
package driver.zt.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import driver.zt.cn.activity.DriverIdConfirmActivity;
import driver.zt.cn.activity.MainOrderActivity;
import driver.zt.cn.activity.VertifyActivity;
import driver.zt.cn.zxing.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

public class VertifyTest extends AppTestBase {
    /**
     * Two key=value lines: fill waits for the idNumber to appear, and the OCR-failure test checks
     * that the name never does.
     */
    private static final String ID_CARD = "name=赵六\nidNumber=610102199202023456";

    @Test
    public void newDriverVerifiesWithOcrAndMainScreenSeesIt() throws Exception {
        newDriver("13800000003");
        MainOrderActivity main = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        await("status dialog", () -> inDialog(R.id.btn_vertify_confirm) != null);
        inDialog(R.id.btn_vertify_confirm).performClick();
        // Started activities are drained until the confirm screen appears; if none matches,
        // getNextStartedActivity returns null and the loop ends in a NullPointerException.
        Intent started;
        do started = shadowOf(main).getNextStartedActivity();
        while (!started.getComponent().getClassName().equals(DriverIdConfirmActivity.class.getName()));

        DriverIdConfirmActivity confirm = Robolectric.buildActivity(DriverIdConfirmActivity.class, started).setup().get();
        Intent toVertify = holdPhotoAndNext(confirm);
        VertifyActivity vertify = fill(toVertify);
        // One offline tap comes first, then the real one, so submitting must still work after a
        // failed token request.
        tapOffline(vertify.findViewById(R.id.btn_submit));
        vertify.findViewById(R.id.btn_submit).performClick();
        await("saved", vertify::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        JsonObject driver = server.state().driver("13800000003");
        // The server record is now verified ("1") and holds the licence number from
        // licenseNo=L-2201.
        assertEquals("1", driver.get("verifyStatus").getAsString());
        assertEquals("L-2201", driver.get("driverLicenseNo").getAsString());
        // The confirm screen finishes once VertifyActivity's RESULT_OK reaches it.
        shadowOf(confirm).receiveResult(toVertify, Activity.RESULT_OK, null);
        assertTrue(confirm.isFinishing());

        // DriverVertifyEvent: the main screen queries again, now offers the contract and lets scan
        await("contract dialog", () -> inDialog(R.id.btn_dialog_confirm) != null);
        // Called directly with a null view; now that the driver is verified, it starts the
        // scanner.
        main.startScan(null);
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkMismatchGoesBackToPhoneAndThenToReview() throws Exception {
        // registered by code on the login screen: no token, the phone is stored
        Intent registered = opened(codeLogin("13800000005"), DriverIdConfirmActivity.class);
        DriverIdConfirmActivity confirm = Robolectric.buildActivity(DriverIdConfirmActivity.class, registered).setup().get();
        // The phone from the code login is already filled in.
        assertEquals("13800000005", ((EditText) confirm.findViewById(R.id.et_driver_phone)).getText().toString());
        Intent toVertify = holdPhotoAndNext(confirm);
        VertifyActivity vertify = fill(toVertify);
        vertify.findViewById(R.id.btn_submit).performClick();
        // On a mismatch, VertifyActivity finishes with RESULT_FIRST_USER and a toast.
        await("checkFail", vertify::isFinishing);
        assertEquals("身份证号与该手机号非绑定关系", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(vertify).getResultCode());

        // That result and its intent go to the confirm screen, whose next tap then saves the
        // driver for review: verifyStatus 2 and the hand-held photo's /files/ path.
        shadowOf(confirm).receiveResult(toVertify, Activity.RESULT_FIRST_USER, shadowOf(vertify).getResultIntent());
        tapOffline(confirm.findViewById(R.id.btn_do_next));
        confirm.findViewById(R.id.btn_do_next).performClick();
        await("saved for review", confirm::isFinishing);
        JsonObject driver = server.state().driver("13800000005");
        assertEquals("2", driver.get("verifyStatus").getAsString());
        assertTrue(driver.get("holdIdCardImage").getAsString().contains("/files/"));
    }

    @Test
    public void ocrFailureAndStaleTokenAreShown() throws Exception {
        newDriver("13800000003");
        Intent toVertify = holdPhotoAndNext(Robolectric.buildActivity(DriverIdConfirmActivity.class).setup().get());
        VertifyActivity vertify = Robolectric.buildActivity(VertifyActivity.class, toVertify).setup().get();
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888); // a real photo is a JPEG
        // Opaque pixels whose RGB is x*y*10: at (10,20) that is 2000, giving 0xFF0007D0; the
        // largest, 639*479*10 = 3060810, still fits in 24 bits, so the alpha byte stays FF.
        for (int x = 0; x < 640; x++) for (int y = 0; y < 480; y++) photo.setPixel(x, y, 0xFF000000 | x * y * 10);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // These are real JPEG bytes with no card text in them, so recognition fails with 未识别到证件信息.
        pick(vertify, R.id.iv_id_front, jpeg.toByteArray());
        await("ocr message", () -> "未识别到证件信息，请重新拍摄".equals(ShadowToast.getTextOfLatestToast()));

        // The OCR token endpoint now answers ok with "expired", so the next pick shows the token
        // error and the card name is never filled in.
        server.on("ocr/requestToken", req -> StubServer.ok("expired"));
        pick(vertify, R.id.iv_id_front, ID_CARD);
        await("token message", () -> "token无效或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(vertify.getWindow().getDecorView()).contains("赵六"));
    }

    /** Offline, the tap's token request fails and says so. */
    private void tapOffline(View button) {
        online(false);
        button.performClick();
        await("network error", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        online(true);
    }

    /**
     * Adds an unverified record (verifyStatus 0, contractStatus 2) to the stub state before
     * logging in as that phone, so screens that load the driver see it.
     */
    private void newDriver(String phone) {
        JsonObject driver = new JsonObject();
        driver.addProperty("phone", phone);
        driver.addProperty("verifyStatus", "0");
        driver.addProperty("contractStatus", "2");
        server.state().drivers.add(driver);
        loginAs(phone);
    }

    /**
     * Picks the hand-held photo, waits until iv_cast_sfzzm is no longer shown, then taps next. It
     * returns the intent started for a result, which the tests reuse as the request in
     * receiveResult.
     */
    private Intent holdPhotoAndNext(DriverIdConfirmActivity confirm) throws Exception {
        pick(confirm, R.id.rv_sfzzm, "hold");
        await("hold photo upload", () -> !confirm.findViewById(R.id.iv_cast_sfzzm).isShown());
        confirm.findViewById(R.id.btn_do_next).performClick();
        return shadowOf(confirm).getNextStartedActivityForResult().intent;
    }

    /**
     * Fills the four documents in a fixed order (back, front, licence, qualification) and, after
     * each recognised one, waits for its value on screen.
     */
    private VertifyActivity fill(Intent intent) throws Exception {
        VertifyActivity vertify = Robolectric.buildActivity(VertifyActivity.class, intent).setup().get();
        View root = vertify.getWindow().getDecorView();
        pick(vertify, R.id.iv_id_back, "back");
        pick(vertify, R.id.iv_id_front, ID_CARD);
        await("id card read", () -> texts(root).contains("610102199202023456"));
        pick(vertify, R.id.iv_driver_license, "licenseNo=L-2201");
        await("licence read", () -> texts(root).contains("驾驶证号：L-2201"));
        pick(vertify, R.id.iv_qualification, "licenseNo=Q-7");
        await("certificate read", () -> texts(root).contains("从业资格证号：Q-7"));
        return vertify;
    }

    private void pick(Activity activity, int view, Object data) throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // text is no image: uploaded as it is
        activity.findViewById(view).performClick();
        // Idling the main looper lets the chooser dialog show before inDialog looks for its
        // gallery entry.
        shadowOf(Looper.getMainLooper()).idle();
        inDialog(R.id.tv_select_from_gralay).performClick();
        File file = File.createTempFile("pic", ".jpg", app.getCacheDir());
        // A String is written as UTF-8 text and a byte[] as it is; any other type fails the cast.
        Files.write(file.toPath(), data instanceof String ? ((String) data).getBytes(StandardCharsets.UTF_8) : (byte[]) data);
        // receiveResult needs the exact intent started for a result, taken here from the shadow's
        // queue.
        Intent pickIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Returns the matching view from the first showing dialog that has this id, or null, so awaits
     * can keep polling.
     */
    private static View inDialog(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        return null;
    }
}
