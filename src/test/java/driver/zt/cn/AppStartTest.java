/*
 * Robolectric checks of the two entry paths. The launcher screen is LoginActivity, which stays
 * open without a stored token and forwards to MainOrderActivity when one is stored. On the main
 * screen, the tab bar switches the ViewPager to the personal page.
 */
package driver.zt.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import driver.zt.cn.activity.LoginActivity;
import driver.zt.cn.activity.MainOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestBase {

    @Test
    public void mainScreenShowsTabsOrdersAndPersonalPage() {
        // Stores a token first, as a completed login would, so the main screen loads as the
        // logged-in driver.
        loginAs("13800000001");
        MainOrderActivity main = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.ctl_bottom);
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Three tabs; the pager starts on page 0, the orders page that shows "未开始".
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(texts(main.getWindow().getDecorView()).contains("未开始"));

        // the third tab view, as the tab bar's own listener takes it
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // The third tab, at index 2, lands on pager page 1.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(main.getWindow().getDecorView()).contains("个人中心"));
    }

    @Test
    public void launcherShowsLoginFormOrWithTokenOpensMainScreen() {
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without a stored token the login form stays open and offers code login.
        assertFalse(login.isFinishing());
        assertTrue(texts(login.getWindow().getDecorView()).contains("验证码登录"));

        loginAs("13800000001");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a token the same screen finishes at once and starts MainOrderActivity.
        assertTrue(login.isFinishing());
        assertEquals(MainOrderActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
