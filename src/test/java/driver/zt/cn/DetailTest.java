/*
 * Robolectric tests of the waybill detail screen against the in-process stub server. They cover
 * invoice upload and arrival, status reports and the record list, receipt return, departure
 * refused while another batch is in transit, answers without data, and network failures. Each test
 * logs in with a fixed location, drives the real screens by clicks, and waits on the main looper
 * for answers. It then checks both the screen text and the server's stored state. Two tests also
 * close a screen while its request is held, showing that a late answer is handled without failing.
 */
package driver.zt.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import driver.zt.cn.activity.BillBackActivity;
import driver.zt.cn.activity.BillRecordActivity;
import driver.zt.cn.activity.MainOrderActivity;
import driver.zt.cn.activity.OrderDetailActivity;
import driver.zt.cn.alive.DataManager;
import driver.zt.cn.utils.amap.LocationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.StubServer;

public class DetailTest extends AppTestBase {
    // in transit (PC20240004), receipt not returned
    private static final String BILL = "YD20240005";

    @Before
    public void login() {
        loginAs("13800000001");
        // This fixed location is what the arrival confirmation sends; it is checked as the batch's
        // longitude.
        DataManager.getInstance().setmLocationInfo(new LocationInfo(108.9, 34.3));
    }

    /**
     * setup() takes the screen through create, start and resume; the controller is returned so
     * tests can pause, resume or destroy it later.
     */
    private ActivityController<OrderDetailActivity> openDetail(String bill, String batch) {
        Intent intent = new Intent(app, OrderDetailActivity.class).putExtra("billNumber", bill).putExtra("batchNumber", batch);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
    }

    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Looks only at the latest toast, so a wait passes once that exact text is the newest; a null
     * toast never matches.
     */
    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the server's live JsonObject, so adding a property to it changes what later answers
     * carry.
     */
    private JsonObject batch(String number) {
        return State.find(server.state().batches, "batchNumber", number);
    }

    private void pickPicture(Activity a, int button, int entry) throws Exception {
        click(a, button);
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        // A camera request names its output file in EXTRA_OUTPUT and a gallery request does not,
        // so the gallery image is written to the cache instead.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File image = output != null ? new File(output.getPath()) : new File(app.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with the file Uri as data completes the pick in either branch.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void detailFromTheOrdersPageUploadsInvoiceAndConfirmsArrival() throws Exception {
        // On the detail, 14500 shows as 卸货重量：14.5吨, 14500 divided by 1000.
        batch("PC20240004").addProperty("unloadingWeight", "14500"); // weights are the batch's
        MainOrderActivity main = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        RecyclerView orders = main.findViewById(R.id.rv_order);
        await("first tab", () -> texts(orders).contains("YD20240002")); // a tab switch waits for the running refresh
        // rb_two switches the list to in-transit waybills, where BILL is the first row.
        click(main, R.id.rb_two);
        await("in transit", () -> texts(orders).contains(BILL));
        // Clears the screens started so far, so the next one read is the detail opened by the row
        // click.
        shadowOf(main).clearNextStartedActivities();
        orders.getChildAt(0).performClick();
        // The detail is built from the very intent the row click started, so it gets the list's
        // extras.
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await("detail", () -> shown(a).contains("运单号：" + BILL + "\n批次号：PC20240004"));
        assertTrue(shown(a).contains("货物：水泥\n发货重量：15吨  卸货重量：14.5吨\n状态：运输中"));
        // Counts order-list requests so far; a higher count later proves the orders page reloaded.
        long loads = server.log().stream().filter(l -> l.contains("waybillList")).count();
        pickPicture(a, R.id.btn_photo, R.id.tv_select_from_gralay);
        // The invoice button stays disabled until the picked picture has been uploaded.
        await("picture uploaded", () -> a.findViewById(R.id.btn_invoice).isEnabled());
        click(a, R.id.btn_invoice);
        await("invoice", () -> toasted("发货单已上传"));
        // OperaEvent: the orders page reloads
        await("orders", () -> server.log().stream().filter(l -> l.contains("waybillList")).count() > loads);
        // The batch's loadPic now holds the uploaded file's /files/ path.
        assertTrue(State.str(batch("PC20240004"), "loadPic").contains("/files/"));

        // While the batch is in transit, the same confirm button confirms arrival.
        click(a, R.id.btn_confirm);
        await("arrived", () -> shown(a).contains("状态：已结束"));
        assertTrue(toasted("已确认到达"));
        // Status 3 is the ended state; in these tests 1 is before departure and 2 is in transit.
        assertEquals(3, batch("PC20240004").get("batchWaybillStatus").getAsInt());
        // The arrival carries the location set in login().
        assertEquals(108.9, batch("PC20240004").get("longitude").getAsDouble(), 1e-9);
        assertEquals(View.GONE, a.findViewById(R.id.btn_confirm).getVisibility());

        // back, with its word, before the detail with the invoice picture has loaded
        assertTrue(shown(a).startsWith("返回\n"));
        // From here detail answers wait at the gate; the screen is left by its back button and
        // destroyed before the answer is let through.
        CountDownLatch gate = hold("caravan/waybill/waybillDetails");
        ActivityController<OrderDetailActivity> left = openDetail(BILL, "PC20240004");
        left.get().findViewById(R.id.iv_left_back).performClick();
        closeBeforeTheAnswer(left, gate);
    }

    @Test
    public void reportedStatusAppearsInTheRecordHistory() {
        OrderDetailActivity a = openDetail(BILL, "PC20240004").get();
        await("detail", () -> shown(a).contains("运单号：" + BILL));
        ((EditText) a.findViewById(R.id.et_remark)).setText("高速堵车");
        // The remark typed above is sent with the report.
        click(a, R.id.btn_report);
        await("reported", () -> toasted("状态已上报"));

        click(a, R.id.btn_record);
        // The record screen opens from the intent the detail started; it must list the new remark
        // beside the earlier 已发车 record.
        BillRecordActivity r = Robolectric.buildActivity(BillRecordActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        await("records", () -> shown(r).contains("高速堵车"));
        assertTrue(shown(r).contains("已发车"));
    }

    @Test
    public void receiptReturnClosesAndTheDetailShowsItReturned() throws Exception {
        ActivityController<OrderDetailActivity> detail = openDetail(BILL, "PC20240004");
        OrderDetailActivity a = detail.get();
        // The receipt button appears only once the detail has loaded this waybill with its receipt
        // not yet returned.
        await("receipt button", () -> a.findViewById(R.id.btn_bill_back).getVisibility() == View.VISIBLE);
        click(a, R.id.btn_bill_back);
        // Kept so the receipt screen can be opened twice with the same extras.
        Intent toBillBack = shadowOf(a).getNextStartedActivity();
        // Picture uploads wait at the gate, so the first receipt screen is destroyed with its
        // upload unanswered.
        CountDownLatch gate = hold("uploadPicture");
        ActivityController<BillBackActivity> left = Robolectric.buildActivity(BillBackActivity.class, toBillBack).setup();
        pickPicture(left.get(), R.id.btn_photo, R.id.tv_select_from_gralay);
        closeBeforeTheAnswer(left, gate);

        // The gate is open now, so this screen's upload goes straight through the held endpoint.
        BillBackActivity b = Robolectric.buildActivity(BillBackActivity.class, toBillBack).setup().get();
        pickPicture(b, R.id.btn_photo, R.id.tv_select_from_capture);
        await("picture uploaded", () -> b.findViewById(R.id.btn_submit).isEnabled());
        click(b, R.id.btn_submit);
        // Submitting closes the screen and sets the waybill's isReceipt to "1" on the server.
        await("closed", b::isFinishing);
        assertEquals("1", State.str(State.find(server.state().waybills, "waybillNumber", BILL), "isReceipt"));

        // Pausing and resuming makes the detail reload, which now shows the receipt as returned
        // and hides the button.
        detail.pause().resume();
        await("returned", () -> shown(a).contains("回单：已回传"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_bill_back).getVisibility());
    }

    @Test
    public void departureWaitsForTheInTransitCheck() {
        // driver 13800000001 has batches in transit
        OrderDetailActivity refused = openDetail("YD20240003", "PC20240003").get();
        await("detail", () -> shown(refused).contains("确认发车"));
        // The refusal leaves the batch before departure and shows the server's message.
        click(refused, R.id.btn_confirm);
        await("refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您有在途运单"));
        assertEquals(1, batch("PC20240003").get("batchWaybillStatus").getAsInt());

        // PC20240007 is allowed to depart, moving to status 2 and the detail to 运输中.
        OrderDetailActivity a = openDetail("YD20240008", "PC20240007").get();
        await("detail", () -> shown(a).contains("确认发车"));
        click(a, R.id.btn_confirm);
        await("departed", () -> shown(a).contains("状态：运输中"));
        assertEquals(2, batch("PC20240007").get("batchWaybillStatus").getAsInt());
    }

    @Test
    public void answerWithoutDataGivesNoCallback() {
        // The detail request now answers success with no data at all.
        server.on("caravan/waybill/waybillDetails", req -> StubServer.ok());
        OrderDetailActivity a = openDetail(BILL, "PC20240004").get();
        awaitAnswers();
        // No callback ran: tv_info stays empty and no toast appeared, not even a failure.
        assertEquals("", a.<android.widget.TextView>findViewById(R.id.tv_info).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkFailureShowsFixedTextOrTheErrorItself() {
        OrderDetailActivity a = openDetail(BILL, "PC20240004").get();
        await("detail", () -> shown(a).contains("确认到达"));
        // Stopping the server closes its port, so every later request fails to connect.
        server.stop();
        click(a, R.id.btn_confirm);
        // A failed confirm shows the fixed network-failure text.
        await("fixed text", () -> toasted("网络请求失败"));
        ((EditText) a.findViewById(R.id.et_remark)).setText("车辆故障");
        click(a, R.id.btn_report);
        // A failed report shows the error text itself, which names the server host 127.0.0.1.
        await("error text", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));
    }
}
