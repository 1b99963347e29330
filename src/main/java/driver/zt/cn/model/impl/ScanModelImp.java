/*
 * Looks up the details behind a scanned code for the scan screen. queryScanMsgById puts the code
 * in a RequestMsgInfo, serializes it, stores that text in a BaseRequest through setEncrypt and
 * posts the serialized wrapper as JSON; non-null data goes to IScanView.getScanDetailById and
 * every other outcome to fail.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestMsgInfo;
import driver.zt.cn.entity.response.LineQrCodeIdResponse;
import driver.zt.cn.model.IScanModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IScanView;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 扫码数据层
 */

public class ScanModelImp implements IScanModel {
    private IScanView mView;

    public ScanModelImp(IScanView view) {
        this.mView = view;
    }
    @Override
    public void queryScanMsgById(String code) {
        BaseRequest baseRequest = new BaseRequest();
        Gson gson = new Gson();
        String json = gson.toJson(new RequestMsgInfo(code));
        baseRequest.setEncrypt(json);
        json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://server.example/cms/caravan/waybill/getLineQrCodeId").mediaType(MediaType.parse("application/json; charset=utf-8")).content(json).build().execute(new ResponseCallBack<LineQrCodeIdResponse>(LineQrCodeIdResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the detail screen's version of this request, the exception text itself is
                // passed on.
                mView.fail(e.getMessage());
            }

            @Override
            public void onResponse(LineQrCodeIdResponse response, int id) {

                // A success code without data counts as a failure with a fixed message.
                if (response.getCode() == Constants.SUCCESSCODE) {
                    if (response.getData() != null) mView.getScanDetailById(response.getData());
                    else mView.fail("无数据");
                } else mView.fail(response.getMsg());
            }
        });
    }
    
}
