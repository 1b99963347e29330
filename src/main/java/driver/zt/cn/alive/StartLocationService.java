/*
 * Sticky service that keeps location updates running. onCreate builds the location helper, and
 * every start asks it to report to mHandler. Each LocationInfo that arrives is stored in
 * DataManager on the main thread. onDestroy stops the helper.
 */
package driver.zt.cn.alive;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import driver.zt.cn.utils.amap.LocationInfo;
import driver.zt.cn.utils.amap.LocationNetWorkUtils;

public class StartLocationService extends Service {
    private LocationNetWorkUtils mLocationUtils;
    /**
     * Bound to the main looper, so stores happen on the main thread whatever thread the helper
     * reports from; msg.obj must be a LocationInfo.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DataManager.getInstance().setmLocationInfo((LocationInfo) msg.obj);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationUtils = new LocationNetWorkUtils(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 每次启动都重新注册，权限在首次启动后才授予时也能开始定位
        mLocationUtils.requestLocation(mHandler);
        // START_STICKY asks the system to restart the service after it is killed; the intent
        // passed then may be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mLocationUtils.stop();
        super.onDestroy();
    }
}
