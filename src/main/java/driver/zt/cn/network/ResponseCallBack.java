/*
 * Base class for OkHttpUtils callbacks that reads the whole response body as text and parses it
 * with Gson into the class given at construction.
 */
package driver.zt.cn.network;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class ResponseCallBack<T> extends Callback<T> {
    private Class<T> mClass;

    public ResponseCallBack(Class<T> clazz) {
        this.mClass = clazz;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(), mClass);
    }
}
