package driver.zt.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.activity.LoginActivity;
import driver.zt.cn.constrant.SPKey;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Starts the stand-in server in-process on a free port and points the app's HTTP client at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        online(true);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // screens left open stay subscribed to the static default bus: a fresh bus for each test
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        System.clearProperty("driver.server");
    }

    /** Points the app at the server, or offline at a closed port. */
    protected void online(boolean on) {
        System.setProperty("driver.server", on ? server.url() : "http://127.0.0.1:1");
    }

    /** Stores the token as a login does (the token is the driver's phone). */
    protected void loginAs(String phone) {
        AppPreferences preferences = new AppPreferences(app);
        preferences.put(SPKey.TOKEN, phone);
        preferences.put(SPKey.PHONE_NUM, phone);
    }

    protected LoginActivity openLogin(String phone, boolean agree) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_phone_num, phone);
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(agree);
        return a;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void codeTab(Activity a) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.ctl_title)).getChildAt(0)).getChildAt(1).performClick();
    }

    protected static Intent opened(Activity a, Class<?> screen) {
        await("a started screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    // the SMS code, from the server log
    protected String sms(String phone, String type) {
        String head = "SMS to " + phone + " type " + type + ": ";
        await("sms", () -> server.log().stream().anyMatch(l -> l.startsWith(head)));
        return server.log().stream().filter(l -> l.startsWith(head)).reduce((x, y) -> y).get().substring(head.length());
    }

    protected LoginActivity codeLogin(String phone) {
        LoginActivity a = openLogin(phone, true);
        codeTab(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_login_code).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_login_pwd).getVisibility());
        click(a, R.id.tv_get_code);
        type(a, R.id.et_code, sms(phone, "1"));
        await("countdown", () -> !a.findViewById(R.id.tv_get_code).isEnabled());
        click(a, R.id.btn_confirm);
        return a;
    }

    /** Runs the main looper until the condition holds: server answers arrive on it. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Holds the server's answers on this path until the returned gate is opened. */
    protected CountDownLatch hold(String path) {
        CountDownLatch gate = new CountDownLatch(1);
        StubServer.Endpoint[] answer = new StubServer.Endpoint[1];
        answer[0] = server.on(path, req -> {
            gate.await();
            return answer[0].handle(req);
        });
        return gate;
    }

    /** Closes the screen while its held request waits, then lets the answer come: handling it must not fail. */
    protected static void closeBeforeTheAnswer(ActivityController<?> screen, CountDownLatch gate) {
        screen.pause().stop().destroy();
        gate.countDown();
        awaitAnswers();
    }

    /** Runs the main looper until every request has been answered and its answer handled. */
    protected static void awaitAnswers() {
        await("answers", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views under the root, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
