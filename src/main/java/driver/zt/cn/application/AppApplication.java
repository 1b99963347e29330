/*
 * Stores the application instance in a static field and sets up OkHttpUtils's shared client with
 * 10-second connect and read timeouts when the process starts.
 */
package driver.zt.cn.application;

import android.app.Application;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AppApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    public static AppApplication sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
    }
}
