/*
 * Exercises the main order screen after login: the unread-message badge, the contract and
 * verification dialogs, the update check with its download and install, and the location service
 * feeding DataManager. Every test goes through open, which logs in, clears the cached driver info
 * and waits until the screen fetches it again. Later steps therefore see a screen past its first
 * load. Server state is edited between steps to change what the next refresh returns, and dialogs
 * are located by a view id they contain.
 */
package driver.zt.cn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import driver.zt.cn.activity.DriverIdConfirmActivity;
import driver.zt.cn.activity.MainOrderActivity;
import driver.zt.cn.alive.DataManager;
import driver.zt.cn.alive.StartLocationService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTestBase {
    /**
     * Kept so a test can pause and resume the screen, which makes it refresh.
     */
    private ActivityController<MainOrderActivity> controller;
    private MainOrderActivity main;

    @Test
    public void badgeCountsUnreadMessages() {
        open("13800000001");
        await("badge", () -> badge() == View.VISIBLE);
        // Marking every message read changes nothing on screen until the next reload, which the
        // pause and resume below trigger.
        server.state().messages.forEach(m -> m.addProperty("readStatus", "1"));
        controller.pause().resume();
        await("badge hidden", () -> badge() == View.INVISIBLE);
    }

    @Test
    public void contractDialogSignsTheContract() {
        open("13800000002");
        // For this driver the contract dialog is expected on opening. Confirming it must close the
        // dialog and set contractStatus to "1" on the server.
        Dialog contract = dialogWith(R.id.btn_dialog_confirm);
        contract.findViewById(R.id.btn_dialog_confirm).performClick();
        await("signed", () -> !contract.isShowing());
        assertEquals("1", server.state().driver("13800000002").get("contractStatus").getAsString());
    }

    @Test
    public void unverifiedDriverIsLedToVerification() {
        // Set before opening, so the very first driver-info fetch already reports the driver as
        // unverified.
        server.state().driver("13800000001").addProperty("verifyStatus", "0");
        open("13800000001");
        Dialog dialog = dialogWith(R.id.btn_vertify_confirm);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您还未进行司机认证"));
        // Drops starts queued while the screen opened, so nextScreen reads the one caused by the
        // button.
        shadowOf(main).clearNextStartedActivities();
        dialog.findViewById(R.id.btn_vertify_confirm).performClick();
        assertEquals(DriverIdConfirmActivity.class.getName(), nextScreen());
    }

    @Test
    public void updateCheckOffersANewerVersionAndDownloadsIt() throws Exception {
        open("13800000001"); // the seed names the installed version
        // The update check has answered once the waybill list is requested, so only then can the
        // missing update dialog be asserted.
        await("list asked after the check", () -> server.log().stream().anyMatch(l -> l.contains("waybillList")));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.btn_update_confirm) != null));

        // A versionCode of 2 makes the served version newer, so the second open offers it with
        // versionName in its title.
        server.state().appVersion.addProperty("versionCode", 2);
        server.state().appVersion.addProperty("versionName", "1.1");
        open("13800000001");
        Dialog update = dialogWith(R.id.btn_update_confirm);
        assertTrue(texts(update.getWindow().getDecorView()).contains("发现新版本 1.1"));
        shadowOf(main).clearNextStartedActivities();
        update.findViewById(R.id.btn_update_confirm).performClick();
        // The download finishes off the main thread. The install intent appears afterwards, and
        // the bytes at its data path are compared with the served package text.
        await("install", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("stand-in package 1.0", new String(Files.readAllBytes(Paths.get(install.getData().getPath())), "UTF-8"));
    }

    @Test
    public void locationFixReachesDataManager() {
        open("13800000001");
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(StartLocationService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the start, so the service is created and given a start command
        // by hand before its listener can be counted.
        Robolectric.buildService(StartLocationService.class, service).create().startCommand(0, 1);
        assertEquals(2, shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().size()); // screen and service
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.27);
        // Cleared first, so the await below can pass only on the simulated fix and not on an
        // earlier value.
        DataManager.getInstance().setmLocationInfo(null);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        await("fix", () -> DataManager.getInstance().getmLocationInfo() != null);
        assertEquals(34.27, DataManager.getInstance().getmLocationInfo().getLatitude(), 1e-9);
        // The last permission request the screen made must include background location.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)); // once the foreground is granted
    }

    /** The main screen as this driver, once the driver's info arrived. */
    private void open(String phone) {
        loginAs(phone);
        // Cleared before building the screen, so the await waits for this screen's own fetch and
        // not a value left by an earlier open.
        DataManager.getInstance().setmDriverInfo(null);
        controller = Robolectric.buildActivity(MainOrderActivity.class).setup();
        main = controller.get();
        await("driver info", () -> DataManager.getInstance().getmDriverInfo() != null);
    }

    private int badge() {
        // v_status is the badge. It is VISIBLE while unread messages exist and INVISIBLE
        // otherwise.
        return main.findViewById(R.id.v_status).getVisibility();
    }

    private static Dialog dialogWith(int id) {
        // The one-element array lets the lambda hand out its match. reduce keeps the last match,
        // so the newest showing dialog with the id wins over older ones.
        Dialog[] found = new Dialog[1];
        await("dialog", () -> (found[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(id) != null).reduce((a, b) -> b).orElse(null)) != null);
        return found[0];
    }

    private String nextScreen() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
