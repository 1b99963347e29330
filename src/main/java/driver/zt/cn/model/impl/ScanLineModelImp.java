/*
 * Fetches a page of lines for a scanned order and passes its records to an IScanLineView.
 * getCustomerId puts the order number, phone, page number and page size in a RequestLineList,
 * serializes it, stores that text in a BaseRequest through setEncrypt and posts the serialized
 * wrapper as JSON. Results reach the view through getCustomerId or through fail, which carries a
 * code as well as a message.
 */
package driver.zt.cn.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestLineList;
import driver.zt.cn.entity.response.LinesInfoResponse;
import driver.zt.cn.model.IScanLinelModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IScanLineView;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 路线数据
 */
public class ScanLineModelImp implements IScanLinelModel {
    private IScanLineView mView;

    public ScanLineModelImp(IScanLineView view) {
        this.mView = view;
    }

    @Override
    public void getCustomerId(String orderNo,String phone, int pageNum, int pageSize) {
        BaseRequest baseRequest = new BaseRequest();
        Gson gson = new Gson();
        String json = gson.toJson(new RequestLineList(orderNo,phone,pageNum,pageSize));
        baseRequest.setEncrypt(json);
        json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://server.example/cms/caravan/waybill/getCustomerId").mediaType(MediaType.parse("application/json; charset=utf-8")).content(json).build().execute(new ResponseCallBack<LinesInfoResponse>(LinesInfoResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("ScanLineModel",String.valueOf(e.getMessage()));
                // Transport errors are reported with code 0 and a fixed message; the exception
                // text goes only to the log.
                mView.fail(0,"网络请求失败");
            }

            @Override
            public void onResponse(LinesInfoResponse response, int id) {
                Log.d("ScanLineModel",String.valueOf(response.getMsg()));
                // Success passes only the record list; a success without data is passed on as no
                // data, and any other code passes both the server code and its message to the view.
                if (response.getCode() == Constants.SUCCESSCODE) {
                    // The view receives only the page's records, not the rest of the data object.
                    if (response.getData() != null) mView.getCustomerId(response.getData().getRecords());
                    else mView.fail(Constants.NONEDATA, response.getMsg());
                } else mView.fail(response.getCode(),response.getMsg());
            }
        });

    }
}
