/*
 * Version-check reply whose data is one AppVersion. It holds an int versionCode alongside a string
 * versionName, plus url and content strings, none of which can be set in code.
 */
package driver.zt.cn.entity.response;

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
