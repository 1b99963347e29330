/*
 * Process-wide list of activities that callers add and remove, so that every tracked activity can
 * be finished in one call.
 */
package driver.zt.cn.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {
    private static final ActivityManager sInstance = new ActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishAllActivitys() {
        // A copy, since each finished activity removes itself in onDestroy.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing afterwards means finished activities that never removed themselves are not held
        // in the list.
        mActivities.clear();
    }
}
