/*
 * Version-check body with a versionCode, versionName and platform, all fixed by the constructor.
 */
package driver.zt.cn.entity.request;

public class RequestAppVersion {
    private int versionCode;
    private String versionName;
    private String platform;

    public RequestAppVersion(int versionCode, String versionName, String platform) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.platform = platform;
    }
}
