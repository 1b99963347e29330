/*
 * Loads one page of the driver's message list and hands it to the view. The driver id and both
 * paging numbers are packed into a RequestMsgList, serialized, set on a BaseRequest and serialized
 * again as the POST body. The callback either delivers data.list to getMsgSuccess or calls fail
 * with a code and a text.
 */
package driver.zt.cn.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestMsgList;
import driver.zt.cn.entity.response.MsgListResponse;
import driver.zt.cn.model.IMsgModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IMsgView;

import okhttp3.Call;
import okhttp3.MediaType;

public class MsgModelImp implements IMsgModel {
    private IMsgView mView;

    public MsgModelImp(IMsgView mView) {
        this.mView = mView;
    }

    @Override
    public void getMsgList(String driverId, int pageNum, int page) {
        //组装数据
        BaseRequest baseRequest = new BaseRequest();

        // Arguments go through in the order driverId, pageNum, page, and nothing here checks or
        // bounds them.
        RequestMsgList msgList = new RequestMsgList(driverId, pageNum, page);
        String requestMsgList = new Gson().toJson(msgList);
        baseRequest.setEncrypt(requestMsgList);

        String request = new Gson().toJson(baseRequest);
        //执行请求
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/waybill/queryMessageList")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(request)
                .build()
                .execute(new ResponseCallBack<MsgListResponse>(MsgListResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("DriverApp", String.valueOf(e.getMessage()));
                        // Code 0 marks a transport failure, kept apart from the server codes
                        // passed on below. The exception text only goes to the log.
                        mView.fail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(MsgListResponse msgListResponse, int i) {
                        Log.d("DriverApp", msgListResponse.getMsg());
                        if (msgListResponse.getCode() == Constants.SUCCESSCODE) {
                            // On success the list inside data is passed on as is, with no empty
                            // check, so handling of the last page is left to the view.
                            mView.getMsgSuccess(msgListResponse.getData().getList());
                        } else {
                            // The server's own code is forwarded so the view can tell these errors
                            // apart from the 0 used for network failures.
                            mView.fail(msgListResponse.getCode(), msgListResponse.getMsg());
                        }
                    }
                });
    }
}
