/*
 * Fetches the detail of one message for the view. The id is wrapped in a RequestMsgInfo and
 * serialized to JSON. That JSON is passed to BaseRequest.setEncrypt, and the wrapper is serialized
 * again as the POST body. The asynchronous callback reports back through the view given to the
 * constructor, either with the first element of the returned data list or with an error text.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestMsgInfo;
import driver.zt.cn.entity.response.MsgInfoResponse;
import driver.zt.cn.model.IMsgDetaiModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IMsgDetailView;

import okhttp3.Call;
import okhttp3.MediaType;

public class MsgDetailModelImp implements IMsgDetaiModel {
    /**
     * Receives every result of getMsgInfo; the model holds no other state.
     */
    private IMsgDetailView mView;

    public MsgDetailModelImp(IMsgDetailView mView) {
        this.mView = mView;
    }

    @Override
    public void getMsgInfo(String id) {
        //组装数据
        BaseRequest baseRequest = new BaseRequest();

        RequestMsgInfo msgInfo = new RequestMsgInfo(id);
        String requestMsgInfo = new Gson().toJson(msgInfo);
        baseRequest.setEncrypt(requestMsgInfo);

        // The second serialization turns the whole BaseRequest, including the value set through
        // setEncrypt, into the JSON body that is posted.
        String request = new Gson().toJson(baseRequest);
        //执行请求
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/waybill/queryMessageDetails")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(request)
                .build()
                .execute(new ResponseCallBack<MsgInfoResponse>(MsgInfoResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Transport failures pass the exception message straight through, and that
                        // message can be null.
                        mView.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(MsgInfoResponse msgInfoResponse, int i) {
                        if (msgInfoResponse.getCode() == Constants.SUCCESSCODE) {
                            // Only the first entry is shown. A null or empty list counts as a
                            // failure with the "无数据" text, even though the response code was
                            // success.
                            if (msgInfoResponse.getData() != null && msgInfoResponse.getData().size() > 0) {
                                mView.getMsgInfoSuccess(msgInfoResponse.getData().get(0));
                            } else {
                                mView.fail("无数据");
                            }

                        } else {
                            mView.fail(msgInfoResponse.getMsg());
                        }
                    }
                });
    }
}
