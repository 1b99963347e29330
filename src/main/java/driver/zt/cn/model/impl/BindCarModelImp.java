/*
 * Queries the car bound to a driver id and passes the result, or the error text, to an
 * IBindCarView.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestDriverInfo;
import driver.zt.cn.entity.response.BindCarInfoResponse;
import driver.zt.cn.model.IBIndCarModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IBindCarView;

import okhttp3.Call;
import okhttp3.MediaType;

public class BindCarModelImp implements IBIndCarModel {
    private IBindCarView mView;

    public BindCarModelImp(IBindCarView bindCarView) {
        this.mView = bindCarView;
    }

    @Override
    public void getBindCarInfo(String driver_id) {
        BaseRequest request = new BaseRequest();
        // The driver id is the only field of the payload, which is nested as a JSON string in the
        // request wrapper.
        RequestDriverInfo driverInfo = new RequestDriverInfo(driver_id);
        request.setEncrypt(new Gson().toJson(driverInfo));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString().
                url("https://cms.freight.example/cms/caravan/queryCar").
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<BindCarInfoResponse>(BindCarInfoResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The view gets the raw exception message here, not a fixed text.
                        mView.getMsgFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(BindCarInfoResponse response, int id) {
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            // Data goes to the view without a null check, even for a success reply
                            // that has none.
                            mView.getBindCarInfoSuccess(response.getData());
                        } else {
                            mView.getMsgFail(response.getMsg());
                        }
                    }
                });
    }
}
