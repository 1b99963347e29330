/*
 * Drives sign-up with two calls: one asks the server to text a verification code to a phone
 * number, the other registers the number, password and code. Each builds its request object,
 * serializes it, sets it on a BaseRequest through setEncrypt and posts the wrapper serialized
 * again. After a successful registration the phone number is stored in AppPreferences. The view is
 * then told either that the driver is logged in or that more verification is needed, depending on
 * whether the response carries driver info.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.application.AppApplication;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.constrant.SPKey;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.dto.DriverInfo;
import driver.zt.cn.entity.dto.LoginInfo;
import driver.zt.cn.entity.request.RequestAuthCode;
import driver.zt.cn.entity.request.RequestRegist;
import driver.zt.cn.entity.response.RegistResponse;
import driver.zt.cn.entity.response.SimpleResponse;
import driver.zt.cn.model.IRegistModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IRegistView;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

public class RegistModelImp implements IRegistModel {
    private IRegistView view;
    /**
     * Opened on the application object in the constructor, so the values it stores outlive this
     * model and the screen that created it.
     */
    private AppPreferences appPreferences;

    public RegistModelImp(IRegistView view) {
        appPreferences = new AppPreferences(AppApplication.sApp);
        this.view = view;
    }

    @Override
    public void getVertifyCode(String phoneNum) {
        //组装数据
        BaseRequest baseRequest = new BaseRequest();

        // The second value is fixed at "1" here, while ResetModelImp posts "2" to the same
        // sendSmsCode endpoint.
        RequestAuthCode requestAuthCode = new RequestAuthCode(phoneNum, "1");
        String requestAuthString = new Gson().toJson(requestAuthCode);
        baseRequest.setEncrypt(requestAuthString);

        String request = new Gson().toJson(baseRequest);

        //执行请求
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/sendSmsCode")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(request)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A transport failure shows the exception text through the same error
                        // callback used for server messages.
                        view.error(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        if (simpleResponse.getCode() == Constants.SUCCESSCODE) {
                            view.getVertifyCodeSuccess();
                        } else {
                            view.error(simpleResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void registPhone(String number, String password, String code) {
        //组装数据
        BaseRequest baseRequest = new BaseRequest();

        RequestRegist requestRegist = new RequestRegist(number, password, code);
        String requestRegistString = new Gson().toJson(requestRegist);
        baseRequest.setEncrypt(requestRegistString);

        String request = new Gson().toJson(baseRequest);

        //执行请求
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/resister")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(request)
                .build()
                .execute(new ResponseCallBack<RegistResponse>(RegistResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        view.error(e.getMessage());
                    }

                    @Override
                    public void onResponse(RegistResponse registResponse, int i) {
                        if (registResponse.getCode() == Constants.SUCCESSCODE) {
                            // Relies on data being present whenever the code is success; only the
                            // nested driver info is checked for null below.
                            DriverInfo driverInfo = registResponse.getData().getDriverInfo();
                            // The phone number is saved on every successful registration,
                            // whichever branch follows.
                            appPreferences.put(SPKey.PHONE_NUM, number);

                            // The LoginInfo starts empty, and only the first branch sets a driver
                            // on it. The second branch therefore hands the view an info object
                            // without a driver.
                            LoginInfo info = new LoginInfo();
                            if (driverInfo != null) {
                                info.setDriver(driverInfo);
                                // The TOKEN key is filled with the phone number here, and only
                                // when driver info came back.
                                appPreferences.put(SPKey.TOKEN, number);
                                // Non-null driver info means the account is usable at once,
                                // reported as LOGINSUCCESS; otherwise the view gets NEEDVERTIFY.
                                view.registSuccess(Constants.LOGINSUCCESS, info);
                            }else {
                                view.registSuccess(Constants.NEEDVERTIFY, info);
                            }
                        } else {
                            view.error(registResponse.getMsg());
                        }
                    }
                });
    }
}
