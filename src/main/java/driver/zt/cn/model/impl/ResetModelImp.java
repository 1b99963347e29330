/*
 * Handles password reset through the same view interface as registration. It requests a
 * verification code for a phone number, then sends the number, new password and code to change the
 * password. Both calls serialize their request object, set it on a BaseRequest through setEncrypt
 * and post the wrapper serialized again, reporting failures through view.error with a text. Unlike
 * RegistModelImp, it stores nothing locally.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestAuthCode;
import driver.zt.cn.entity.request.RequestRegist;
import driver.zt.cn.entity.response.SimpleResponse;
import driver.zt.cn.model.IRegistModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IRegistView;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Implements the registration model interface so a registration-style screen can drive it. Here
 * registPhone changes the password instead of creating an account.
 */
public class ResetModelImp implements IRegistModel {
    private IRegistView view;

    public ResetModelImp(IRegistView view) {
        this.view = view;
    }

    @Override
    public void getVertifyCode(String phoneNum) {
        //组装数据
        BaseRequest baseRequest = new BaseRequest();

        // Sends "2" as the second value to the same sendSmsCode endpoint, where registration sends
        // "1".
        RequestAuthCode requestAuthCode = new RequestAuthCode(phoneNum, "2");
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

        // Reuses the registration request object, so the password argument carries the new
        // password.
        RequestRegist requestRegist = new RequestRegist(number, password, code);
        String requestRegistString = new Gson().toJson(requestRegist);
        baseRequest.setEncrypt(requestRegistString);

        String request = new Gson().toJson(baseRequest);

        //执行请求
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/updatePassword")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(request)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        view.error(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        if (simpleResponse.getCode() == Constants.SUCCESSCODE) {
                            // Success reports LOGINSUCCESS with a null LoginInfo, so the view must
                            // not read driver data from it on this path.
                            view.registSuccess(Constants.LOGINSUCCESS, null);
                        } else {
                            view.error(simpleResponse.getMsg());
                        }
                    }
                });
    }
}
