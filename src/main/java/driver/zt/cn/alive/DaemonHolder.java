package driver.zt.cn.alive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class DaemonHolder {

    /**
     * 启动常驻服务（已在运行时只会再收到一次 onStartCommand）
     */
    public static void init(Context context, Class<? extends Service> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }
}
