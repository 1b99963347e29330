/*
 * Loads the driver's profile by id, shows it and caches it app-wide. The id is wrapped in a
 * RequestDriverInfo, serialized, set on a BaseRequest and serialized again as the POST body. On a
 * success code the data object goes first to the view and then into the DataManager singleton,
 * while errors reach requestFail as text.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.alive.DataManager;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestDriverInfo;
import driver.zt.cn.entity.response.DriverInfoResponse;
import driver.zt.cn.model.IPersonModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IPersionView;

import okhttp3.Call;
import okhttp3.MediaType;

public class PersonModelImp implements IPersonModel {
    private IPersionView mView;

    public PersonModelImp(IPersionView mView) {
        this.mView = mView;
    }

    @Override
    public void queryDriver(String driverId) {
        //组装数据
        BaseRequest baseRequest = new BaseRequest();

        RequestDriverInfo driverInfo = new RequestDriverInfo(driverId);
        String requestDriverInfo = new Gson().toJson(driverInfo);
        baseRequest.setEncrypt(requestDriverInfo);

        String request = new Gson().toJson(baseRequest);
        //执行请求
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/queryDriver")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(request)
                .build()
                .execute(new ResponseCallBack<DriverInfoResponse>(DriverInfoResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Transport failures and server refusals share requestFail, so the view
                        // sees only a message.
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(DriverInfoResponse driverInfoResponse, int i) {
                        if (driverInfoResponse.getCode() == Constants.SUCCESSCODE) {
                            mView.getDriverInfoSuccess(driverInfoResponse.getData());
                            // Runs after the view callback, so the cache is updated once the view
                            // has been handed the data. A non-success response leaves the cache
                            // unchanged.
                            DataManager.getInstance().setmDriverInfo(driverInfoResponse.getData());
                        } else {
                            mView.requestFail(driverInfoResponse.getMsg());
                        }
                    }
                });
    }
}
