/*
 * Sends the driver's id to three server endpoints and passes each outcome to the view given at
 * construction: driver profile, unread message count and contract signing. Each request puts the
 * id, as JSON, inside a BaseRequest, and ResponseCallBack parses the reply. A success code hands
 * the data to the matching view method. A transport error or any other code goes to fail, with the
 * exception message or the server's message.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import driver.zt.cn.alive.DataManager;
import driver.zt.cn.constrant.Constants;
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

public class MainModelImp implements IMainModel {
    private IMainView mView;

    public MainModelImp(IMainView mView) {
        this.mView = mView;
    }

    /**
     * Serializes twice. The RequestDriverInfo becomes a JSON string stored in the encrypt field,
     * and then the outer BaseRequest is serialized as the request body. Nothing is sent until the
     * caller runs execute on the returned call.
     */
    private RequestCall post(String url, String driverId) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(new RequestDriverInfo(driverId)));
        return OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(baseRequest)).build();
    }

    @Override
    public void queryDriver(String driverId) {
        post(Url.QUERYDRIVER_INFO, driverId).execute(new ResponseCallBack<DriverInfoResponse>(DriverInfoResponse.class) {
            @Override
            public void onError(Call call, Exception e, int i) {
                mView.fail(e.getMessage());
            }

            @Override
            public void onResponse(DriverInfoResponse response, int i) {
                // The profile is stored in DataManager only on success, after the view has
                // received it, so a failed query leaves the shared copy unchanged.
                if (response.getCode() == Constants.SUCCESSCODE) {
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
        post(Url.MSG_COUNT, driverId).execute(new ResponseCallBack<MsgCountResponse>(MsgCountResponse.class) {
            @Override
            public void onError(Call call, Exception e, int i) {
                mView.fail(e.getMessage());
            }

            @Override
            public void onResponse(MsgCountResponse response, int i) {
                if (response.getCode() == Constants.SUCCESSCODE) {
                    mView.getMsgCount(response.getData());
                } else {
                    mView.fail(response.getMsg());
                }
            }
        });
    }

    @Override
    public void signDriver(String driverId) {
        post(Url.SINGN_CONTRACT, driverId).execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
            @Override
            public void onError(Call call, Exception e, int i) {
                mView.fail(e.getMessage());
            }

            @Override
            public void onResponse(SimpleResponse response, int i) {
                if (response.getCode() == Constants.SUCCESSCODE) {
                    mView.singDriverContact();
                } else {
                    mView.fail(response.getMsg());
                }
            }
        });
    }
}
