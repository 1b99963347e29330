/*
 * Asks for the car leaders of a line for a given waybill and passes the list, or a failure
 * message, to an ICarLeaderView.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestCarLeaderInfo;
import driver.zt.cn.entity.response.CarLeaderResponse;
import driver.zt.cn.model.ICarLeaderModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.ICarLeaderView;

import okhttp3.Call;
import okhttp3.MediaType;

public class CarLeaderModelImp implements ICarLeaderModel {
    private ICarLeaderView mView;

    public CarLeaderModelImp(ICarLeaderView carLeaderView) {
        this.mView = carLeaderView;
    }

    @Override
    public void getLeadersByLineId(String line_id, String waybill_id) {
        BaseRequest request = new BaseRequest();
        // The line id and waybill id form the payload, which is serialized and nested as a string
        // inside the wrapper body.
        RequestCarLeaderInfo carLeaderrequest = new RequestCarLeaderInfo(line_id, waybill_id);
        request.setEncrypt(new Gson().toJson(carLeaderrequest));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString().
                url("https://cms.freight.example/cms/caravan/waybill/getLeadersByLineId").
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<CarLeaderResponse>(CarLeaderResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors pass the raw exception message to the view.
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(CarLeaderResponse response, int id) {
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            // A success reply with null data is turned into a failure with a fixed
                            // message, so the view always gets exactly one callback.
                            if (response.getData() != null) {
                                mView.getCarLeaderSuccess(response.getData());
                            } else {
                                mView.fail("无数据");
                            }

                        } else {
                            mView.fail(response.getMsg());
                        }
                    }
                });
    }
}
