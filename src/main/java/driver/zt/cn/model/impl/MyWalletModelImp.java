/*
 * Queries the wallet amount for a driver id and reports it to the view. The id goes into a
 * RequestDriverInfo, is serialized, set on a BaseRequest through setEncrypt, and the wrapper is
 * serialized again for the POST. The callback calls getAmountSuccess with the response data when
 * the code equals Constants.SUCCESSCODE, and fail with a message otherwise.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestDriverInfo;
import driver.zt.cn.entity.response.WalletResponse;
import driver.zt.cn.model.IMyWalletModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IMyWalletView;

import okhttp3.Call;
import okhttp3.MediaType;

public class MyWalletModelImp implements IMyWalletModel {

    private IMyWalletView mView;

    public MyWalletModelImp(IMyWalletView mView) {
        this.mView = mView;
    }

    @Override
    public void getAmount(String id) {
        //组装数据
        BaseRequest baseRequest = new BaseRequest();

        RequestDriverInfo driverInfo = new RequestDriverInfo(id);
        String requestDriverInfo = new Gson().toJson(driverInfo);
        baseRequest.setEncrypt(requestDriverInfo);

        String request = new Gson().toJson(baseRequest);
        //执行请求
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/wallet")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(request)
                .build()
                .execute(new ResponseCallBack<WalletResponse>(WalletResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Transport failures pass only the exception message, which can be null.
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(WalletResponse walletResponse, int i) {
                        if (walletResponse.getCode() == Constants.SUCCESSCODE) {
                            // The data object is handed over without a null check, so any
                            // formatting of the amount happens in the view.
                            mView.getAmountSuccess(walletResponse.getData());
                        } else {
                            mView.fail(walletResponse.getMsg());
                        }
                    }
                });
    }
}
