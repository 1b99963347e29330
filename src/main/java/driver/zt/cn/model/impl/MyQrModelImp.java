/*
 * Asks the server for the driver's QR code data by id and passes it to the view. A
 * RequestDriverInfo holding the id is serialized, set on a BaseRequest, and the wrapper is
 * serialized again as the JSON POST body. Success delivers the response data object unchanged. A
 * transport error or a non-success code both end in requestFail with a text.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestDriverInfo;
import driver.zt.cn.entity.response.DriverQrDataResponse;
import driver.zt.cn.model.IMyQrModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IMyQrView;

import okhttp3.Call;
import okhttp3.MediaType;

public class MyQrModelImp implements IMyQrModel {

    private IMyQrView mView;

    public MyQrModelImp(IMyQrView mView) {
        this.mView = mView;
    }

    @Override
    public void queryDriverQR(String id) {
        //组装数据
        BaseRequest baseRequest = new BaseRequest();

        // This is the same request shape the wallet and person models send; only the endpoint
        // differs.
        RequestDriverInfo driverInfo = new RequestDriverInfo(id);
        String requestDriverInfo = new Gson().toJson(driverInfo);
        baseRequest.setEncrypt(requestDriverInfo);

        String request = new Gson().toJson(baseRequest);
        //执行请求
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/getDriverQrCode")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(request)
                .build()
                .execute(new ResponseCallBack<DriverQrDataResponse>(DriverQrDataResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Network errors and server refusals share one callback, so the view sees
                        // only a message and never a code.
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(DriverQrDataResponse driverQrDataResponse, int i) {
                        if (driverQrDataResponse.getCode() == Constants.SUCCESSCODE) {
                            mView.getDriverQRSuccess(driverQrDataResponse.getData());
                        } else {
                            mView.requestFail(driverQrDataResponse.getMsg());
                        }
                    }
                });
    }
}
