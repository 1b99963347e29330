// Stand-in for okhttputils (com.zhy.http.okhttp): parses a response off the main thread and receives the outcome on it.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    // worker thread, 2xx only; a throw goes to onError
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public void onError(Call call, Exception e, int id) {
    }

    public abstract void onResponse(T response, int id);
}
