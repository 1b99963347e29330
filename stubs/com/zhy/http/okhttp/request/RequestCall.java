// Stand-in for okhttputils (com.zhy.http.okhttp): runs one built POST on OkHttp, results delivered on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    private final Request mRequest;

    public RequestCall(String url, RequestBody body) {
        mRequest = new Request.Builder().url(target(url)).post(body).build();
    }

    // property driver.server (e.g. http://127.0.0.1:8080) replaces scheme, host and port
    private static HttpUrl target(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("driver.server");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl s = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build();
    }

    /**
     * Every callback gets id 0, and no onBefore or onAfter call is made; the library passes the
     * builder's id and calls both around the request.
     */
    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getInstance().getOkHttpClient().newCall(mRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + r.code());
                    }
                    T result = callback.parseNetworkResponse(r, 0);
                    main.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
