/*
 * Reports a waybill's start and end to FreightPlatform, attaching the latest location held by
 * DataManager. Both calls build a Shipment from their arguments in the same way. The platform's
 * success flag and message are only logged, so the caller never learns of a failure. The singleton
 * keeps the application context, so passing an activity does not hold on to it.
 */
package driver.zt.cn.utils.hgdp;

import android.content.Context;
import android.util.Log;

import driver.zt.cn.alive.DataManager;
import driver.zt.cn.utils.amap.LocationInfo;
import platform.freight.FreightPlatform;

/**
 * 向省级货运平台上报运单轨迹的开始（发车）与结束（到达）
 */
public class HdLocationUtil {
    private static final String TAG = "HdLocationUtil";
    private static HdLocationUtil sInstance;
    private Context mContext;

    private HdLocationUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first calls on different threads cannot create two instances. Later
     * calls ignore their context argument.
     */
    public static synchronized HdLocationUtil getInstance(Context context) {
        if (sInstance == null) sInstance = new HdLocationUtil(context);
        return sInstance;
    }

    public void startOrder(String waybillNumber, String sendAddress, String receiveAddress, String settleCenterName, String carNumber) {
        FreightPlatform.start(mContext, shipment(waybillNumber, sendAddress, receiveAddress, settleCenterName, carNumber),
                (success, msg) -> Log.d(TAG, "startOrder " + waybillNumber + " " + success + " " + msg));
    }

    public void stopOrder(String waybillNumber, String sendAddress, String receiveAddress, String settleCenterName, String carNumber) {
        FreightPlatform.stop(mContext, shipment(waybillNumber, sendAddress, receiveAddress, settleCenterName, carNumber),
                (success, msg) -> Log.d(TAG, "stopOrder " + waybillNumber + " " + success + " " + msg));
    }

    private FreightPlatform.Shipment shipment(String waybillNumber, String sendAddress, String receiveAddress, String settleCenterName, String carNumber) {
        LocationInfo location = DataManager.getInstance().getmLocationInfo();
        // With no stored location, both coordinates are sent as 0 and the report still goes out.
        double longitude = location == null ? 0 : location.getLongitude();
        double latitude = location == null ? 0 : location.getLatitude();
        return new FreightPlatform.Shipment(waybillNumber, sendAddress, receiveAddress, settleCenterName, carNumber, longitude, latitude);
    }
}
