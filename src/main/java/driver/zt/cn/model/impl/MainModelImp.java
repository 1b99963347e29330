package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.alive.DataManager;
import driver.zt.cn.constrant.Url;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestDriverInfo;
import driver.zt.cn.entity.response.DriverInfoResponse;
import driver.zt.cn.entity.response.MsgCountResponse;
import driver.zt.cn.entity.response.SimpleResponse;
import driver.zt.cn.model.IMainModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IMainView;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Model of the main screen: driver info, unread message count and signing the driver contract.
 */
public class MainModelImp implements IMainModel {
    private IMainView mView;

    public MainModelImp(IMainView mView) {
        this.mView = mView;
    }

    // Every call sends the driver id wrapped the same way: request JSON in BaseRequest's encrypt.
    private String body(String driverId) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(new RequestDriverInfo(driverId)));
        return new Gson().toJson(baseRequest);
    }

    @Override
    public void queryDriver(String driverId) {
        OkHttpUtils.postString()
                .url(Url.QUERYDRIVER_INFO)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(body(driverId))
                .build()
                .execute(new ResponseCallBack<DriverInfoResponse>(DriverInfoResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(DriverInfoResponse response, int i) {
                        if (response.getCode() == 200) {
                            mView.getDriverInfoSuccess(response.getData());
                            DataManager.getInstance().setmDriverInfo(response.getData());
                        } else {
                            mView.fail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getMsgCount(String driverId) {
        OkHttpUtils.postString()
                .url(Url.MSG_COUNT)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(body(driverId))
                .build()
                .execute(new ResponseCallBack<MsgCountResponse>(MsgCountResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(MsgCountResponse response, int i) {
                        if (response.getCode() == 200) {
                            mView.getMsgCount(response.getData());
                        } else {
                            mView.fail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void signDriver(String driverId) {
        OkHttpUtils.postString()
                .url(Url.SINGN_CONTRACT)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(body(driverId))
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int i) {
                        if (response.getCode() == 200) {
                            mView.singDriverContact();
                        } else {
                            mView.fail(response.getMsg());
                        }
                    }
                });
    }
}
