/*
 * Robolectric tests of the driver's scan-to-order flow, run against a stub server whose state the
 * assertions read back. The scan helper clicks the main screen's scan button and opens the started
 * CaptureActivity. It then makes the surface create the camera and pushes one synthetic preview
 * frame carrying a QR code. The detail screen that follows is driven by pick, which opens each
 * picker activity from the intent the detail screen started, taps a row and hands the picker's
 * result back. All helpers take from the shadow's queue of started activities in order, so main()
 * empties that queue once the driver info has loaded.
 */
package driver.zt.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import driver.zt.cn.activity.CarLeaderActivity;
import driver.zt.cn.adapter.MainOrderAdapter;
import driver.zt.cn.activity.MainOrderActivity;
import driver.zt.cn.activity.ScanDetailActivity;
import driver.zt.cn.activity.ScanLineActivity;
import driver.zt.cn.entity.response.LineQrCodeIdResponse;
import driver.zt.cn.zxing.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.State;
import server.StubServer;

public class ScanTest extends AppTestBase {

    @Test
    public void verifiedDriverScansLineAndTakesItsOrder() throws Exception {
        MainOrderActivity main = main();
        CaptureActivity capture = scan(main, "QR10001");
        // peek leaves the intent queued, so the get on the next line still receives it.
        await("scan detail", () -> shadowOf(capture).peekNextStartedActivity() != null);
        Intent toDetail = shadowOf(capture).getNextStartedActivity();
        // The stub's answer to uploadPicture is gated while a first detail screen picks a photo;
        // closeBeforeTheAnswer shuts that screen before the answer is released, and everything
        // after runs on a second screen built from the same scan intent.
        CountDownLatch gate = hold("uploadPicture");
        ActivityController<ScanDetailActivity> left = Robolectric.buildActivity(ScanDetailActivity.class, toDetail).setup();
        photo(left.get());
        closeBeforeTheAnswer(left, gate);

        ScanDetailActivity detail = Robolectric.buildActivity(ScanDetailActivity.class, toDetail).setup().get();
        View root = detail.getWindow().getDecorView();
        // Line name and plate are the ones the stub server holds for QR10001.
        await("line and car", () -> texts(root).contains("西安—兰州专线") && texts(root).contains("陕A88888"));
        // Row 1 of the unloading-point list sets the customer, which the assert below expects as
        // C002; choosing it also presets the leader awaited next.
        pick(detail, R.id.tv_customer, ScanLineActivity.class, 1);
        await("leader preset", () -> texts(root).contains("车队长：王队长"));
        // Row 0 of the leader list, expected below as LD001.
        pick(detail, R.id.tv_leader, CarLeaderActivity.class, 0);

        photo(detail);
        // mLoadPic is read by reflection; once it is non-null, the upload of the second screen's
        // photo has finished.
        await("photo uploaded", () -> ReflectionHelpers.getField(detail, "mLoadPic") != null);

        detail.findViewById(R.id.btn_accept).performClick();
        await("order taken", detail::isFinishing);
        // Index 7 is the batch appended by accepting: the refusal test shows that the state starts
        // with exactly 7 batches (indices 0 to 6). The waybill is then found by that batch's
        // batchNumber.
        JsonObject batch = server.state().batches.get(7);
        JsonObject waybill = State.find(server.state().waybills, "batchNumber", State.str(batch, "batchNumber"));
        // One joined string puts all five values into a single failure message: driver phone,
        // status 1, the customer from the row-1 pick, the leader from the row-0 pick, and the
        // plate.
        assertEquals("13800000001 1 C002 LD001 陕A88888", State.str(batch, "driverPhone") + " " + State.str(batch, "batchWaybillStatus")
                + " " + State.str(waybill, "customerId") + " " + State.str(waybill, "leaderId") + " " + State.str(waybill, "carNumber"));
        // The batch keeps the uploaded photo's path, which contains /files/.
        assertTrue(State.str(batch, "loadPic").contains("/files/"));
        // OperaEvent reaches the orders page, which lists the new batch to depart
        MainOrderAdapter orders = (MainOrderAdapter) ((RecyclerView) main.findViewById(R.id.rv_order)).getAdapter();
        // main is the screen opened at the start and is still alive; the new batch is matched by
        // batchNumber.
        await("new batch listed", () -> orders.getData().stream().anyMatch(b -> b.getBatchNumber().equals(State.str(batch, "batchNumber"))));
    }

    @Test
    public void unknownCodeShowsNoData() throws Exception {
        // QR99999 is a code the stub state does not know, so the capture screen shows the 无数据
        // toast and starts nothing.
        CaptureActivity capture = scan(main(), "QR99999");
        toast("无数据");
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void unverifiedDriverGetsTheDialogInsteadOfTheScanner() {
        // Set before main() so that the driver info it loads is unverified.
        server.state().driver("13800000001").addProperty("verifyStatus", "0");
        MainOrderActivity main = main();
        // Counted first, because dialogs shown earlier stay in the shadow's list; exactly one new
        // dialog is expected, carrying the 认证后才能接单 notice, and no activity is started.
        int dialogs = ShadowDialog.getShownDialogs().size();
        main.findViewById(R.id.iv_scan).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("认证后才能接单"));
    }

    @Test
    public void lineWithoutLeadersLeavesTheLeaderUnsetAndTheOrderRefused() {
        // The detail screen is built straight from lines[0] converted to LineInfo, which skips the
        // scan.
        loginAs("13800000001");
        // With no leaders, the leader list fetched after the customer pick is empty, hence the 无数据
        // toast and the leader label left at 请选择.
        server.state().leaders.clear();
        LineQrCodeIdResponse.LineInfo line = new Gson().fromJson(server.state().lines.get(0), LineQrCodeIdResponse.LineInfo.class);
        ScanDetailActivity detail = Robolectric.buildActivity(ScanDetailActivity.class,
                new Intent(app, ScanDetailActivity.class).putExtra("line", line)).setup().get();
        pick(detail, R.id.tv_customer, ScanLineActivity.class, 0);
        toast("无数据");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("车队长：请选择"));
        // Accept is refused with a toast, and the batch count stays at its starting 7.
        detail.findViewById(R.id.btn_accept).performClick();
        toast("请选择车队长");
        assertEquals(7, server.state().batches.size());
    }

    @Test
    public void unloadingPointsAnsweredWithoutDataShowNone() {
        loginAs("13800000001");
        // This endpoint now answers ok with no data, so the list shows its 暂无卸货点 empty text.
        server.on("caravan/waybill/getCustomerId", req -> StubServer.ok());
        Activity lines = Robolectric.buildActivity(ScanLineActivity.class, new Intent(app, ScanLineActivity.class).putExtra("orderNo", "L001")).setup().get();
        await("none", () -> texts(lines.getWindow().getDecorView()).contains("暂无卸货点"));
    }

    /**
     * Opens the photo chooser and takes the gallery option. It then writes a 40x30 JPEG to the
     * cache directory and returns its file URI as the result of the activity the detail screen
     * started. The file exists before the result is delivered.
     */
    private void photo(ScanDetailActivity detail) throws Exception {
        detail.findViewById(R.id.iv_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_from_gralay).performClick();
        File photo = new File(app.getCacheDir(), "load.jpg");
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(photo));
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Logs in as the phone that the other tests treat as verified and waits until mDriverInfo is
     * filled. It then clears the started-activity queue, so later reads see only what the test
     * triggers.
     */
    private MainOrderActivity main() {
        loginAs("13800000001");
        MainOrderActivity main = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        await("driver info", () -> ReflectionHelpers.getField(main, "mDriverInfo") != null);
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * ShadowToast.showedToast checks every toast shown so far, not only the latest, so a later
     * toast does not hide a match.
     */
    private static void toast(String text) {
        await(text, () -> ShadowToast.showedToast(text));
    }

    // one NV21 preview frame: white, the code drawn black
    private static CaptureActivity scan(MainOrderActivity main, String code) throws Exception {
        main.findViewById(R.id.iv_scan).performClick();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        SurfaceView surface = capture.findViewById(R.id.sv_capture);
        // Each callback registered on the fake holder gets surfaceCreated, as when a real surface
        // appears, so the activity opens the camera read back next from mCamera.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        // NV21 is a full luma plane of width*height bytes followed by interleaved chroma of half
        // that size; a 640x480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the luma plane is written and the chroma half stays zero. The 200x200 code sits in
        // the top-left corner, so a preview smaller than 200 on either side cuts it off.
        for (int i = 0; i < size.width * size.height; i++) {
            int x = i % size.width, y = i / size.width;
            // A set module becomes 0 (black); every other pixel, inside or outside the code,
            // becomes (byte) 255, which is -1.
            frame[i] = (byte) (x < 200 && y < 200 && qr.get(x, y) ? 0 : 255);
        }
        // Hands the frame to the preview callback the activity registered on the camera.
        shadowOf(camera).invokePreviewCallback(frame);
        return capture;
    }

    /**
     * Clicks a field of the detail screen and builds the picker activity from the intent that
     * click started. It taps the data row at position once that row is laid out, then delivers the
     * picker's result code and intent back as the answer to that request.
     */
    private static void pick(ScanDetailActivity detail, int field, Class<? extends Activity> picker, int position) {
        detail.findViewById(field).performClick();
        Intent request = shadowOf(detail).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(picker, request).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // a data row: while the list loads, position 0 is the empty view
        await("picker row", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > position
                && rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The picker and the detail screen are built separately, so the picker's result is carried
        // over by hand.
        shadowOf(detail).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }
}
