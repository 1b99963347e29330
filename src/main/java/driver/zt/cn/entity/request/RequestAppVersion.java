package driver.zt.cn.entity.request;

/**
 * APP 更新检查：当前安装的版本
 */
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
