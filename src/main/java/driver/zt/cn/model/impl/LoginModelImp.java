/*
 * Logs a driver in by phone and password. The credentials go into a RequestRegist without a code,
 * that JSON is passed to BaseRequest.setEncrypt, and the BaseRequest is posted as a JSON string to
 * Url.LOGIN. The reply is read as a RegistResponse. A success code saves the session in Tray
 * AppPreferences and hands the view a LoginInfo, while a transport error or any other code goes to
 * view.error.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.application.AppApplication;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.constrant.SPKey;
import driver.zt.cn.constrant.Url;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.dto.LoginInfo;
import driver.zt.cn.entity.request.RequestRegist;
import driver.zt.cn.entity.response.RegistResponse;
import driver.zt.cn.model.ILoginModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IRegistView;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

/** On 200 stores phone and token (the phone) like RegistModelImp and reports 10002. */
public class LoginModelImp implements ILoginModel {
    private IRegistView view;

    public LoginModelImp(IRegistView view) {
        this.view = view;
    }

    @Override
    public void login(String phone, String password) {
        BaseRequest baseRequest = new BaseRequest();
        // Gson leaves out null fields by default, so no code key appears in this JSON.
        baseRequest.setEncrypt(new Gson().toJson(new RequestRegist(phone, password, null)));
        OkHttpUtils.postString().url(Url.LOGIN).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(baseRequest)).build().execute(new ResponseCallBack<RegistResponse>(RegistResponse.class) {
            @Override
            public void onError(Call call, Exception e, int i) {
                view.error(e.getMessage());
            }

            @Override
            public void onResponse(RegistResponse response, int i) {
                if (response.getCode() == Constants.SUCCESSCODE) {
                    AppPreferences preferences = new AppPreferences(AppApplication.sApp);
                    preferences.put(SPKey.PHONE_NUM, phone);
                    preferences.put(SPKey.TOKEN, phone);
                    LoginInfo info = new LoginInfo();
                    // driverInfo may be null for a phone without a driver record, and LoginInfo
                    // then carries null.
                    info.setDriver(response.getData().getDriverInfo());
                    view.registSuccess(Constants.LOGINSUCCESS, info);
                } else {
                    view.error(response.getMsg());
                }
            }
        });
    }
}
