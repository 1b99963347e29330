/*
 * Loads the record history of one waybill by its number and gives the result, or a failure
 * message, to an IBillRecordView.
 */
package driver.zt.cn.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestBillDetail;
import driver.zt.cn.entity.response.WallBillRecordResponse;
import driver.zt.cn.model.IBillRecordModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IBillRecordView;

import okhttp3.Call;
import okhttp3.MediaType;

public class BillRecordModelImp implements IBillRecordModel {
    private IBillRecordView mView;

    public BillRecordModelImp(IBillRecordView view) {
        this.mView = view;
    }

    @Override
    public void getBillRecord(String bill_No) {
        BaseRequest baseRequest = new BaseRequest();
        // Reuses the detail request type, because the record lookup also needs only the bill
        // number.
        RequestBillDetail detail = new RequestBillDetail(bill_No);
        baseRequest.setEncrypt(new Gson().toJson(detail));
        // The serialized payload sits as a string inside the wrapper, which is serialized again
        // for the body.
        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.freight.example/cms/caravan/waybill/waybillRecord")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<WallBillRecordResponse>(WallBillRecordResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DriverApp", String.valueOf(e.getMessage()));
                        // The exception text is only logged; the view gets a fixed message.
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(WallBillRecordResponse response, int id) {
                        Log.d("DriverApp", response.getMsg());
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            // A success reply without data calls nothing on the view, so the
                            // screen receives no callback for it.
                            if (response.getData() != null) {
                                mView.getOrderRecordSuccess(response.getData());
                            }
                        } else {
                            mView.operaFail(response.getMsg());
                        }
                    }
                });
    }
}
