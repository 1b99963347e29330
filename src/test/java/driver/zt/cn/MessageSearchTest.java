/*
 * Covers the message list, message detail and waybill search screens, most of them reached from
 * the main screen. Screens are chained by taking the intent one screen started (started) and
 * building the next activity from it, and rows are picked by their visible text with clickRow. The
 * tests check several behaviours: reading a message drops the main badge, and a status filter
 * replaces the search rows. Messages load ten per page until a short page, and a failed search
 * page swaps the list for a retry hint. A NewMessageEvent reloads the orders. The server's request
 * log is used to count requests.
 */
package driver.zt.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import driver.zt.cn.activity.MainOrderActivity;
import driver.zt.cn.activity.MesssageActivity;
import driver.zt.cn.activity.MsgDetailActivity;
import driver.zt.cn.activity.OrderDetailActivity;
import driver.zt.cn.activity.SearchOrderActivity;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.event.NewMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.State;

public class MessageSearchTest extends AppTestBase {
    private static final String DRIVER = "13800000001";

    @Test
    public void readingAMessageFromTheMainScreenDropsTheBadge() {
        loginAs(DRIVER);
        // This leaves exactly one unread message, so opening it is what must clear the badge.
        State.find(server.state().messages, "id", "M003").addProperty("readStatus", "1"); // M002 stays unread
        ActivityController<MainOrderActivity> mainC = Robolectric.buildActivity(MainOrderActivity.class).setup();
        View badge = mainC.get().findViewById(R.id.v_status);
        await("badge", () -> badge.getVisibility() == View.VISIBLE);

        mainC.get().findViewById(R.id.rl_right_more).performClick();
        // Built from the intent the main screen started, so the list runs as opened from the badge
        // entry.
        ActivityController<MesssageActivity> listC = Robolectric.buildActivity(MesssageActivity.class, started(mainC.get(), MesssageActivity.class)).setup();
        RecyclerView rv = listC.get().findViewById(R.id.rv_list);
        await("messages", () -> texts(rv).contains("[未读] 回单提醒"));
        clickRow(rv, "回单提醒");
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, started(listC.get(), MsgDetailActivity.class)).setup().get();
        await("detail", () -> texts(detail.getWindow().getDecorView()).contains("请上传回单"));

        // Stopping and restarting the list makes it reload. The row must then appear without the
        // "[未读]" prefix.
        listC.pause().stop().restart();
        await("shown read", () -> texts(rv).contains("回单提醒") && !texts(rv).contains("[未读]"));
        // The main screen recounts unread messages on resume, so the badge drops only after this
        // resume.
        mainC.pause().resume();
        await("badge drops", () -> badge.getVisibility() != View.VISIBLE);
    }

    @Test
    public void searchFromTheMainScreenByStatusOpensTheWaybill() {
        loginAs(DRIVER);
        MainOrderActivity main = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        // texts ends each text with a newline, so the search entry holds exactly the label "搜索".
        assertEquals("搜索\n", texts(main.findViewById(R.id.iv_right_more)));
        main.findViewById(R.id.iv_right_more).performClick();
        SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class, started(main, SearchOrderActivity.class)).setup().get();
        RecyclerView rv = search.findViewById(R.id.rv_list);
        await("to load", () -> texts(rv).contains("YD20240001"));

        ((RadioGroup) search.findViewById(R.id.rg_status)).getChildAt(2).performClick(); // 运输中
        // The filter must replace the rows, not append to them, so YD20240001 from the first load
        // has to be gone.
        await("in transit", () -> texts(rv).contains("YD20240005") && texts(rv).contains("YD20240006"));
        assertFalse(texts(rv).contains("YD20240001"));
        clickRow(rv, "YD20240006");
        Intent intent = started(search, OrderDetailActivity.class);
        // The detail screen receives both the waybill number and its batch number as extras.
        assertEquals("YD20240006", intent.getStringExtra("billNumber"));
        assertEquals("PC20240005", intent.getStringExtra("batchNumber"));
    }

    @Test
    public void messagesLoadPageByPageUntilAShortPage() {
        loginAs(DRIVER);
        // Adds twelve messages, N10 to N21, dated June 10 to 21. Their titles show the newest
        // first, and with the driver's seeded messages they make 15 in all.
        for (int i = 10; i < 22; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", "N" + i);
            m.addProperty("driverPhone", DRIVER);
            m.addProperty("title", "通知" + i);
            m.addProperty("createTime", "2024-06-" + i + " 08:00:00");
            server.state().messages.add(m);
        }
        MesssageActivity list = Robolectric.buildActivity(MesssageActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        await("page 1", () -> rv.getAdapter().getItemCount() == 11); // 10 rows and the footer
        // The added messages carry no readStatus, so the newest, "通知21", is first and shown as
        // unread.
        assertTrue(texts(rv).startsWith("[未读] 通知21"));

        // Position 10 is the footer after ten rows, and reaching it requests page 2. That page
        // returns five rows, fewer than ten, so 16 = 15 rows plus the footer. No third request
        // follows, as the count of two queryMessageList requests shows.
        rv.scrollToPosition(10);
        await("page 2", () -> rv.getAdapter().getItemCount() == 16);
        assertEquals(2, server.log().stream().filter(l -> l.contains("queryMessageList")).count());
        assertTrue(server.log().stream().anyMatch(l -> l.contains("\"pageNum\":2,\"pageSize\":10")));
    }

    @Test
    public void searchTellsNoWaybillsFromANetworkFailure() {
        loginAs(DRIVER);
        // With PC20240001 gone the first status has nothing to list. That must show "暂无运单" with no
        // toast, because an empty answer is not an error.
        server.state().batches.removeIf(b -> "PC20240001".equals(State.str(b, "batchNumber"))); // none to rate
        SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        View list = search.findViewById(R.id.rv_list);
        RadioGroup status = search.findViewById(R.id.rg_status);
        await("none", () -> texts(list).contains("暂无运单"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        status.getChildAt(1).performClick(); // 待发车
        await("to depart", () -> texts(list).contains("YD20240002"));

        // Requests fail from here on. The list must show the retry hint and must drop the previous
        // status's rows rather than keep showing them.
        online(false);
        status.getChildAt(2).performClick(); // 运输中: its failed first page lists no 待发车 rows
        await("network", () -> texts(list).contains("网络请求失败，下拉重试"));
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(list).contains("YD20240002"));
    }

    @Test
    public void unknownMessageShowsNoData() {
        loginAs(DRIVER);
        // An id the server does not hold makes the detail screen show the server's "无数据" message
        // as a toast.
        Intent intent = new Intent(app, MsgDetailActivity.class).putExtra(Constants.MSG_ID, "M999");
        Robolectric.buildActivity(MsgDetailActivity.class, intent).setup();
        await("no data", () -> "无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newMessageEventReloadsTheOrders() {
        loginAs(DRIVER);
        Robolectric.buildActivity(MainOrderActivity.class).setup();
        // Waits for the first refresh to be counted before posting, so the count of 2 below can
        // only come from a reload.
        await("first load", () -> orderLoads() == 1);
        // posts until the first refresh has ended; a post during it is ignored
        await("reload", () -> {
            EventBus.getDefault().post(new NewMessageEvent());
            return orderLoads() >= 2;
        });
    }

    private long orderLoads() {
        // Counts only page-1 waybillList requests, so load-more pages are not taken for reloads.
        return server.log().stream().filter(l -> l.contains("caravan/waybill/waybillList") && l.contains("\"page\":1,")).count();
    }

    private static Intent started(Activity from, Class<?> cls) {
        // Skips intents for other components, or with no component, until one for cls. Running out
        // yields null, which fails with the class name.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName())));
        assertNotNull(cls.getSimpleName() + " not started", intent);
        return intent;
    }

    private static void clickRow(RecyclerView rv, String text) {
        // Only laid-out children are searched, so the row must be on screen. The first child whose
        // text contains the string is clicked, and no match is an assertion failure.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
