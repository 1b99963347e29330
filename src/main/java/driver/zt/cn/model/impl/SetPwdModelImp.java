/*
 * Sends a password change to the server and reports the outcome to an IModifyPwdView. setPwd
 * serializes the given RequestModifyPwd, stores that text in a BaseRequest through setEncrypt and
 * posts the serialized wrapper as JSON.
 */
package driver.zt.cn.model.impl;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestModifyPwd;
import driver.zt.cn.entity.response.SimpleResponse;
import driver.zt.cn.model.ISetPwdModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.view.IModifyPwdView;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 设置密码
 */
public class SetPwdModelImp implements ISetPwdModel {
    private IModifyPwdView mView;

    public SetPwdModelImp(IModifyPwdView view) {
        this.mView = view;
    }

    @Override
    public void setPwd(RequestModifyPwd requestModifyPwd) {
        BaseRequest baseParam = new BaseRequest();
        Gson gson = new Gson();
        String  Jsontext = gson.toJson(requestModifyPwd);
        baseParam.setEncrypt(Jsontext);
        Jsontext = new Gson().toJson(baseParam);
        // The body is the serialized wrapper, so the password fields travel inside the text given
        // to setEncrypt rather than as top-level JSON fields.
        OkHttpUtils.postString().
                url("https://server.example/cms/caravan/setPass").
                mediaType(MediaType.parse("application/json; charset=utf-8")).
                content(Jsontext).
                build().
                execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.opreaFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        // The code is the only thing checked; on success no data is read from the
                        // response, and any other code sends the server message to opreaFail.
                        if (response.getCode() == Constants.SUCCESSCODE)
                            mView.opreaSuccess();
                        else mView.opreaFail(response.getMsg());
                    }
                });
    }


}
