/*
 * Tells the server that a driver, identified by phone alone, is logging out, and reports the
 * result to an ISettingView. loginOut puts the phone in a RequestDriverInfo, serializes it, stores
 * that text in a BaseRequest through setEncrypt and posts the serialized wrapper as JSON.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestDriverInfo;
import driver.zt.cn.entity.response.SimpleResponse;
import driver.zt.cn.model.ISettingModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.ISettingView;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 设置模块
 */
public class SettingModelImp implements ISettingModel {

    private ISettingView mView;

    public SettingModelImp(ISettingView view) {
        this.mView = view;
    }

    @Override
    public void loginOut(String phone) {
        BaseRequest baseParam = new BaseRequest();
        Gson gson = new Gson();
        String Jsontext = gson.toJson(new RequestDriverInfo(phone));
        baseParam.setEncrypt(Jsontext);
        Jsontext = new Gson().toJson(baseParam);
        OkHttpUtils.postString().
                url("https://server.example/cms/caravan/exit").
                mediaType(MediaType.parse("application/json; charset=utf-8")).
                content(Jsontext).
                build().
                execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors go to the same fail method as server refusals, so the
                        // view cannot tell the two apart by which method is called.
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        // Only the code is checked: a success code calls loginOutSuccess with
                        // nothing from the response, and any other code sends the server message
                        // to fail.
                        if (response.getCode() == Constants.SUCCESSCODE)
                            mView.loginOutSuccess();
                        else mView.fail(response.getMsg());
                    }
                });
    }
}
