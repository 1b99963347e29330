/*
 * Process-wide singleton holding the latest location and driver info. StartLocationService writes
 * the location through its handler. Both fields are volatile, so a read on any thread sees the
 * last write. Either one is null until it is first set.
 */
package driver.zt.cn.alive;

import driver.zt.cn.entity.dto.DriverInfo;
import driver.zt.cn.utils.amap.LocationInfo;

public class DataManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final DataManager sInstance = new DataManager();

    private volatile LocationInfo mLocationInfo;
    private volatile DriverInfo mDriverInfo;

    private DataManager() {
    }

    public static DataManager getInstance() {
        return sInstance;
    }

    public LocationInfo getmLocationInfo() {
        return mLocationInfo;
    }

    public void setmLocationInfo(LocationInfo locationInfo) {
        this.mLocationInfo = locationInfo;
    }

    public DriverInfo getmDriverInfo() {
        return mDriverInfo;
    }

    public void setmDriverInfo(DriverInfo driverInfo) {
        this.mDriverInfo = driverInfo;
    }
}
