/*
 * Fetches one page of bills for a phone number and status filter, and reports the page or an error
 * code and message to an IBillView.
 */
package driver.zt.cn.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestBillList;
import driver.zt.cn.entity.response.BillListResponse;
import driver.zt.cn.model.IBillModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IBillView;

import okhttp3.Call;
import okhttp3.MediaType;

public class BillListModelImp implements IBillModel {
    private IBillView mView;

    public BillListModelImp(IBillView pView) {
        mView = pView;
    }

    @Override
    public void getBillList(String caravan_phone, int pageIndex, int pageSize, String bill_status) {
        BaseRequest request = new BaseRequest();
        // pageIndex, pageSize and bill_status are passed through as given; no range or value check
        // is made here.
        RequestBillList billList = new RequestBillList(caravan_phone, pageIndex, pageSize, bill_status);
        request.setEncrypt(new Gson().toJson(billList));
        // The payload JSON is stored as a string in the wrapper, and the wrapper itself becomes
        // the request body.
        String json = new Gson().toJson(request);
        OkHttpUtils.postString().
                url("https://cms.freight.example/cms/caravan/myBill").
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<BillListResponse>(BillListResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DriverApp", String.valueOf(e.getMessage()));
                        // Transport errors report code 0 with a fixed message; server rejections
                        // pass the server's own code and message.
                        mView.requestFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(BillListResponse response, int id) {
                        Log.d("DriverApp", response.getMsg());
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            // The data is handed over without a null check, so the view must cope
                            // with an empty or missing page.
                            mView.getBillListSuccess(response.getData());
                        } else {
                            mView.requestFail(response.getCode(), response.getMsg());
                        }
                    }
                });
    }
}
