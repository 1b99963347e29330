package driver.zt.cn.entity.response;

/**
 * APP 更新检查结果：data 为服务器上的最新版本
 */
public class AppVersionResponse extends BaseResponse<AppVersionResponse.AppVersion> {

    public static class AppVersion {
        private int versionCode;
        private String versionName;
        private String url;
        private String content;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
