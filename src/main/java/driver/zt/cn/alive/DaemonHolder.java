/*
 * Starts the given service with a plain startService intent and keeps nothing, so each call
 * reaches the service's onStartCommand again.
 */
package driver.zt.cn.alive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class DaemonHolder {

    public static void init(Context context, Class<? extends Service> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }
}
