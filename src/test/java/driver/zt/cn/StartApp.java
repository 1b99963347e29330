/*
 * Finds the launcher activity through the package manager's launch intent, starts it under
 * Robolectric with that intent, and prints its class name and the text of its view tree; the only
 * assertion is that the manifest declares a launcher.
 */
package driver.zt.cn;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start command: prints the launcher's first screen. Outside Surefire's name patterns. */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(texts(activity.getWindow().getDecorView()));
    }
}
