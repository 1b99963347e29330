/*
 * Immutable longitude and latitude pair. LocationNetWorkUtils sends it as a Message obj, and
 * HdLocationUtil reads it from DataManager.
 */
package driver.zt.cn.utils.amap;

public class LocationInfo {
    private double longitude;
    private double latitude;

    public LocationInfo(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
