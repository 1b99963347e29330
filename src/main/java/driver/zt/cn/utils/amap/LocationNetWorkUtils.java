/*
 * Registers location updates from the GPS and network providers and forwards each fix, as a
 * LocationInfo, to the Handler last passed to requestLocation. Before live updates arrive,
 * requestLocation sends the newest cached fix from those providers, so the receiver gets a
 * position at once. stop unregisters the listener, but the stored Handler stays set.
 */
package driver.zt.cn.utils.amap;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * 用系统 GPS / 网络定位持续定位，每个定位结果以 Message(obj = LocationInfo) 发给 Handler
 */
public class LocationNetWorkUtils {
    private static final String TAG = "LocationNetWorkUtils";
    private static final long MIN_TIME_MS = 10_000;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private LocationManager mLocationManager;
    private Handler mHandler;
    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            post(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationNetWorkUtils(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 先发送最近一次已知位置（如有），再注册持续定位；重复调用只替换接收的 Handler
     */
    public void requestLocation(Handler handler) {
        mHandler = handler;
        List<String> available = mLocationManager.getAllProviders();
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                // Providers the device lacks are skipped, because asking them for a location would
                // throw.
                if (!available.contains(provider)) continue;
                Location known = mLocationManager.getLastKnownLocation(provider);
                // The cached fix with the latest timestamp wins, so an old GPS fix loses to a
                // newer network fix.
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
                // Callbacks run on the main looper. With a 10-second minimum time and a 0-metre
                // minimum distance, updates come on time alone. A repeated call replaces the
                // earlier request for the same listener.
                mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, 0, mListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // 尚未授予定位权限
            Log.d(TAG, "no location permission: " + e.getMessage());
        }
        if (last != null) post(last);
    }

    public void stop() {
        mLocationManager.removeUpdates(mListener);
    }

    private void post(Location location) {
        if (mHandler != null) {
            mHandler.obtainMessage(0, new LocationInfo(location.getLongitude(), location.getLatitude())).sendToTarget();
        }
    }
}
