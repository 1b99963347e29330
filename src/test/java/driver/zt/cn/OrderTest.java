/*
 * Tests the main order list's three tabs and the action on each batch row: departing with a
 * loading weight, uploading an invoice or receipt photo, confirming arrival and rating a finished
 * batch. open logs in driver 1 with a fixed location and waits for the first tab. rows reads batch
 * numbers straight from MainOrderAdapter, so tests compare lists rather than screen text. Actions
 * go through the row's confirm button (tap), then a dialog found by a view id, and for photos a
 * faked camera or gallery result. Outcomes are checked against the server's batches and waybills
 * and FreightPlatform's lists of started and stopped waybills.
 */
package driver.zt.cn;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import driver.zt.cn.activity.MainOrderActivity;
import driver.zt.cn.adapter.MainOrderAdapter;
import driver.zt.cn.alive.DataManager;
import driver.zt.cn.entity.event.NewMessageEvent;
import driver.zt.cn.utils.amap.LocationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.freight.FreightPlatform;
import server.State;

public class OrderTest extends AppTestBase {
    /**
     * Set by open and used by every helper below, so each test calls open before anything else.
     */
    private MainOrderActivity main;
    private RecyclerView list;

    @Test
    public void listsBatchesByTabAndLoadsMoreUntil401() {
        for (int i = 10; i < 20; i++) { // ten more batches to depart
            // Each copy is a deep copy of PC20240003 and its waybill renamed PC20240010 to
            // PC20240019. With PC20240002 and PC20240003 this gives twelve batches on the first
            // tab: ten on page 1 and two on page 2.
            JsonObject b = batch("PC20240003").deepCopy(), w = waybill("YD20240003").deepCopy();
            b.addProperty("batchNumber", "PC202400" + i);
            w.addProperty("batchNumber", "PC202400" + i);
            server.state().batches.add(b);
            server.state().waybills.add(w);
        }
        open();
        assertEquals(10, rows().size());
        // (?s) lets .* span the newlines texts inserts. The pattern needs an "上传发货单" row somewhere
        // before a "确认发车" row.
        assertTrue(texts(list).matches("(?s).*上传发货单.*确认发车.*"));
        online(false); // page 2 fails
        // Position 10 is the footer after ten rows. Reaching it asks for page 2, which fails and
        // turns the footer into a retry prompt.
        list.scrollToPosition(10);
        await("load-more failed", () -> texts(list).contains("加载失败，点击重试"));
        online(true);
        list.findViewHolderForAdapterPosition(10).itemView.performClick(); // retries page 2
        await("page 2", () -> rows().size() == 12);
        // Position 12 is the footer after twelve rows. The next page request is answered so that
        // load-more ends with "没有更多了".
        list.scrollToPosition(12);
        await("401 ends load-more", () -> texts(list).contains("没有更多了"));

        showTab(R.id.rb_two, "PC20240004", "PC20240005");
        // Checks the full text of both in-transit rows, including their actions: YD20240005 offers
        // "上传回单" and YD20240006 offers "确认到达".
        assertTrue(texts(list).contains("运单号：YD20240005\n运输中\n陕西省西安市 → 甘肃省兰州市\n车牌号：陕A88888\n上传回单\n运单号：YD20240006\n运输中\n陕西省西安市 → 甘肃省兰州市\n车牌号：陕A88888\n确认到达"));
        showTab(R.id.rb_three, "PC20240001", "PC20240006"); // arrived (to rate) and ended
        // Removing every batch with batchWaybillStatus 2 empties the second tab, so reopening it
        // must show "暂无运单".
        server.state().batches.removeIf(b -> b.get("batchWaybillStatus").getAsInt() == 2);
        showTab(R.id.rb_two);
        assertTrue(texts(list).contains("暂无运单"));
    }

    @Test
    public void tabTappedDuringARefreshLeavesTheShownTabsStep() {
        open();
        // waybillList requests stay held until the latch is counted down, so both taps land while
        // tab two's refresh is still waiting.
        CountDownLatch gate = hold("caravan/waybill/waybillList");
        main.findViewById(R.id.rb_two).performClick(); // its refresh waits for the server
        main.findViewById(R.id.rb_three).performClick(); // starts no refresh
        gate.countDown();
        // Tab two's rows are shown even though tab three was tapped last.
        await("tab two", () -> rows().equals(asList("PC20240004", "PC20240005")));
        EventBus.getDefault().post(new NewMessageEvent()); // reloads the shown tab
        // There are three waybillList requests: the first tab, tab two, and this reload. The last
        // must carry step 2, the step of the tab actually shown.
        await("reload", () -> server.log().stream().filter(l -> l.contains("waybillList")).count() == 3);
        assertTrue(server.log().stream().filter(l -> l.contains("waybillList")).reduce((a, b) -> b).get().contains("\"step\":2"));
    }

    @Test
    public void departsOnceNoOtherBatchIsInTransit() {
        batch("PC20240004").addProperty("batchWaybillStatus", 3); // its arrival: uploadsAReceiptAndArrives
        batch("PC20240005").addProperty("billingRules", 1); // by weight, basis 2: no weight asked on arrival
        batch("PC20240005").addProperty("settleWeightBasis", 2);
        open();
        tap("PC20240003");
        // Departing PC20240003 is refused while PC20240005 is still in transit, and the toast
        // names the blocking batch.
        await("refusal", () -> "您有在途运单PC20240005，请先确认到达".equals(ShadowToast.getTextOfLatestToast()));
        showTab(R.id.rb_two, "PC20240005");
        Dialog arrive = confirmDialog("PC20240005");
        // With this billing setup the arrival dialog hides its weight row.
        assertEquals(View.GONE, arrive.findViewById(R.id.ll_weight).getVisibility());
        arrive.findViewById(R.id.btn_confirm).performClick();
        await("arrived", () -> rows().isEmpty());

        showTab(R.id.rb_one, "PC20240002", "PC20240003");
        Dialog depart = confirmDialog("PC20240003");
        // The depart dialog prefills the weight in tons.
        assertEquals("15", weightOf(depart).getText().toString()); // 15000 kg
        for (String bad : asList("", ".49", "100")) { // blank, or out of 0.5 to 99.99999 tons
            weightOf(depart).setText(bad);
            depart.findViewById(R.id.btn_confirm).performClick();
            // The bad input is passed as the assertion message so a failure names it. Resetting
            // the toast makes each case raise its own.
            assertEquals(bad, "请填写大于等于0.5、小于等于99.99999的发货重量", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        // The upper bound itself is accepted and stored in kilograms: 99.99999 × 1000 = 99999.99.
        weightOf(depart).setText("99.99999");
        depart.findViewById(R.id.btn_confirm).performClick();
        await("track started", () -> started("YD20240003"));
        assertEquals("99999.99", State.str(batch("PC20240003"), "loadingWeight"));
        // The departure sends the latitude that open placed in DataManager.
        assertEquals(34.34, batch("PC20240003").get("latitude").getAsDouble(), 0);
        // Departing adds a "已发车" entry to the records of waybill YD20240004.
        assertTrue(waybill("YD20240004").get("records").toString().contains("已发车"));
        // After departing, only PC20240002 remains on the first tab.
        await("list", () -> rows().equals(asList("PC20240002")));
    }

    @Test
    public void uploadsAReceiptAndArrives() {
        open();
        showTab(R.id.rb_two, "PC20240004", "PC20240005");
        tap("PC20240004");
        Dialog upload = dialogWith(R.id.btn_continue);
        // The receipt dialog prefills 14.8 tons, which is stored below as unloadingWeight 14800.
        assertEquals("14.8", weightOf(upload).getText().toString());
        photo(upload, R.id.tv_select_from_capture);
        upload.findViewById(R.id.btn_continue).performClick();
        await("list", () -> rows().equals(asList("PC20240005")));
        assertEquals("14800", State.str(batch("PC20240004"), "unloadingWeight"));
        assertEquals("1", State.str(waybill("YD20240005"), "isReceipt"));
        // Arrival also stops the waybill on FreightPlatform.
        assertTrue(FreightPlatform.stoppedWaybills().stream().anyMatch(s -> s.waybillNumber.equals("YD20240005")));
        // The uploaded receipt is stored as a URL under the test server's /files/ path.
        assertTrue(State.str(waybill("YD20240005"), "receiptPic").startsWith(server.url() + "/files/"));
    }

    @Test
    public void uploadsAnInvoiceAndDeparts() {
        // With both in-transit batches moved to status 3, nothing is in transit and departing
        // PC20240002 is allowed.
        for (String b : asList("PC20240004", "PC20240005")) batch(b).addProperty("batchWaybillStatus", 3);
        open();
        tap("PC20240002");
        Dialog upload = dialogWith(R.id.btn_continue);
        photo(upload, R.id.tv_select_from_gralay);
        upload.findViewById(R.id.btn_continue).performClick();
        await("track started", () -> started("YD20240002"));
        assertTrue(State.str(batch("PC20240002"), "loadPic").startsWith(server.url() + "/files/"));
        await("list", () -> rows().equals(asList("PC20240003")));
    }

    @Test
    public void ratesAnArrivedBatch() {
        open();
        showTab(R.id.rb_three, "PC20240001", "PC20240006");
        tap("PC20240001");
        // The rating dialog is identified by its submit button. Score 4 and the text are filled in
        // before submitting.
        Dialog judge = dialogWith(R.id.btn_judge_submit);
        ((RatingBar) judge.findViewById(R.id.rb_judge_score)).setRating(4);
        ((EditText) judge.findViewById(R.id.et_judge_content)).setText("装卸顺利");
        judge.findViewById(R.id.btn_judge_submit).performClick();
        // The rated row loses its "评价" action once the list reloads.
        await("list", () -> !texts(list).contains("评价"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", State.str(batch("PC20240001"), "evaluateCustomerState"));
        assertEquals("4", State.str(batch("PC20240001"), "score"));
    }

    /** The main screen as driver 1 with a location fix, once the first tab is listed. */
    private void open() {
        loginAs("13800000001");
        // The location is placed in DataManager before the screen is built, so departures have
        // coordinates to send, latitude 34.34 among them.
        DataManager.getInstance().setmLocationInfo(new LocationInfo(108.94, 34.34));
        main = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        list = main.findViewById(R.id.rv_order);
        // Returns only once the first tab has rows. Tests that need an empty first tab cannot use
        // open.
        await("first tab", () -> !rows().isEmpty());
    }

    private void showTab(int tab, String... batches) {
        main.findViewById(tab).performClick();
        // With no batches given, the tab is expected to be empty.
        await("tab", () -> rows().equals(asList(batches)));
    }

    private List<String> rows() {
        return ((MainOrderAdapter) list.getAdapter()).getData().stream().map(b -> b.getBatchNumber()).collect(Collectors.toList());
    }

    /** Taps the row's confirm button. */
    private void tap(String batch) {
        // The batch must be on the tab currently shown for the view holder lookup below to find
        // it.
        int position = rows().indexOf(batch);
        list.scrollToPosition(position);
        // Without idling, findViewHolderForAdapterPosition may not yet have a holder for the row
        // just scrolled to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame lays the list out
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_confirm).performClick();
    }

    private Dialog confirmDialog(String batch) {
        tap(batch);
        // The depart and arrive confirm dialogs both hold btn_latter, which is how they are found.
        return dialogWith(R.id.btn_latter);
    }

    /** The last shown dialog holding this view, once it is up. */
    private static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        await("dialog", () -> (found[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(id) != null).reduce((a, b) -> b).orElse(null)) != null);
        return found[0];
    }

    private static EditText weightOf(Dialog dialog) {
        return dialog.findViewById(R.id.et_weight);
    }

    /** Picks a picture (camera or gallery) in the upload dialog and waits until it is uploaded. */
    private void photo(Dialog upload, int source) {
        upload.findViewById(R.id.ll_upload_pic).performClick();
        dialogWith(source).findViewById(source).performClick();
        // The picker was started for a result. Its intent carries EXTRA_OUTPUT only for the
        // camera, and that is what tells the two sources apart.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // camera; the gallery answers with a picked file
        File picture = output != null ? new File(output.getPath()) : new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 64×48 PNG is written so that decoding, uploading and the later image load all
            // have valid data.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Both sources get the same answer: RESULT_OK with the file's URI as data.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The continue button becomes enabled once the upload has finished.
        await("upload", () -> upload.findViewById(R.id.btn_continue).isEnabled());
        await("shown", () -> ((ImageView) upload.findViewById(R.id.iv_respices)).getDrawable() != null); // Glide, from the served URL
    }

    private JsonObject batch(String number) {
        return State.find(server.state().batches, "batchNumber", number);
    }

    private JsonObject waybill(String number) {
        return State.find(server.state().waybills, "waybillNumber", number);
    }

    private static boolean started(String waybill) {
        // Reads FreightPlatform's started-waybill list; used inside await because starting happens
        // after the confirm returns.
        return FreightPlatform.startedWaybills().stream().anyMatch(s -> s.waybillNumber.equals(waybill));
    }
}
