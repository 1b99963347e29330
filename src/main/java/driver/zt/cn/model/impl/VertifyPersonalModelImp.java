/*
 * Drives a personal verification screen: picking a photo from the gallery or camera, a phone and
 * ID match check, a plain picture upload, and saving the driver record. Each outcome goes to the
 * view interface. The hosting Activity must pass its results into onActivityResult so that the
 * picker can call takeSuccess, takeFail or takeCancel. The phone/ID check fetches a token through
 * getOcrToken first and sends the check only after that succeeds. saveDriver sends its request as
 * Gson JSON inside BaseRequest's encrypt field.
 */
package driver.zt.cn.model.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import driver.zt.cn.application.AppApplication;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.constrant.SPKey;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestAddDriver;
import driver.zt.cn.entity.request.RequestIdCheck;
import driver.zt.cn.entity.request.RequestOCRToken;
import driver.zt.cn.entity.response.SimpleResponse;
import driver.zt.cn.model.IVertifyPersonalModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.utils.ImageUtil;
import driver.zt.cn.utils.camera.photo.TakePhoto;
import driver.zt.cn.utils.camera.photo.TakePhotoImp;
import driver.zt.cn.view.IVertifyPersonalView;

import java.io.File;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing TakeResultListener lets the TakePhotoImp created in the constructor call back into
 * this object when a pick finishes.
 */
public class VertifyPersonalModelImp implements IVertifyPersonalModel, TakePhoto.TakeResultListener {
    private Activity contextWrap;
    private IVertifyPersonalView mView;
    private TakePhoto takePhoto;
    private AppPreferences appPreferences;
    private String mPhone;

    public VertifyPersonalModelImp(Activity contextWrap, IVertifyPersonalView mView) {
        this.contextWrap = contextWrap;
        this.mView = mView;
        // Registering this as the listener is what routes picker outcomes to the take callbacks at
        // the end of the class.
        takePhoto = new TakePhotoImp(contextWrap, this);
        appPreferences = new AppPreferences(AppApplication.sApp);
        mPhone = appPreferences.getString(SPKey.PHONE_NUM, "");
    }

    @Override
    public void takePhoto(int type) {
        // The file is named after the current time in milliseconds under a temp folder of external
        // storage, and the folder is created first if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // 0: gallery, 1: camera
        switch (type) {
            case 0:
                takePhoto.onPickFromGalleryWithoutCrop(imageUri);
                break;
            case 1:
                takePhoto.onPickFromCaptureWithoutCrop(imageUri);
                break;
        }
    }

    /**
     * Must be called from the hosting Activity's onActivityResult; it is the shown path by which
     * picked images reach takePhoto.
     */
    @Override
    public void onActivityResult(int requestCode, int code, Intent data) {
        takePhoto.onActivityResult(requestCode, code, data);
    }

    @Override
    public void phoneAndIdCheck(String phone, String idcard, String name) {
        getOcrToken(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.d("AppDebug", String.valueOf(e.getMessage()));
                mView.requestFail("网络错误");
            }

            @Override
            public void onResponse(SimpleResponse simpleResponse, int i) {
                // The check is sent only when the token call returns Constants.SUCCESSCODE, and
                // the token is taken from its data field.
                if (simpleResponse.getCode() == Constants.SUCCESSCODE) {
                    RequestIdCheck requestIdCheck = new RequestIdCheck();
                    requestIdCheck.setIdCard(idcard);
                    requestIdCheck.setMethod(Constants.CHEKIDANDPHONE);//类型  1008：手机实名认证
                    requestIdCheck.setMoblie(phone);
                    requestIdCheck.setName(name);
                    requestIdCheck.setCustomerPhone(phone);
                    requestIdCheck.setSysCode("YOUR_SYS_CODE");
                    requestIdCheck.setToken(simpleResponse.getData());
                    String content = new Gson().toJson(requestIdCheck);
                    OkHttpUtils.postString()
                            .url("https://cms.example/cms/ocr/elementsCheck")
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .content(content)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    mView.requestFail(e.getMessage());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.d("AppDebug", response);
                                    try {
                                        // The raw body is parsed by hand; a non-JSON body goes to
                                        // the catch block and is reported as requestFail.
                                        JSONObject jsonObject = new JSONObject(response);
                                        int code = jsonObject.optInt("code");
                                        // A match needs both the literal code 10000 and
                                        // data.result equal to 1. Any other result, or any other
                                        // code, calls checkFail with no message.
                                        if (code == 10000) {
                                            JSONObject dataObject = jsonObject.optJSONObject("data");
                                            if (dataObject.optInt("result") == 1) {//1：匹配
                                                mView.phoneAndIdCheckSuccess();
                                            } else {
                                                mView.checkFail();
                                            }
                                        } else {
                                            // checkFail() here takes no text, so a mismatch and
                                            // a server-side failure look the same to the view.
                                            mView.checkFail();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mView.requestFail(e.getMessage());
                                    }
                                }
                            });
                } else {
                    // A refused token call reports its server message, and the check is never
                    // sent.
                    mView.requestFail(simpleResponse.getMsg());
                }
            }
        });

    }

    @Override
    public void upLoadPic(String path) {
        File file = new File(path);
        OkHttpUtils.post()
                .url("https://cms.example/cms/uploadPicture")
                .addFile("file", file.getName(), file)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        if (simpleResponse.getCode() == Constants.SUCCESSCODE) {
                            mView.upLoadSuccess(simpleResponse.getData());
                        } else {
                            mView.requestFail(simpleResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void saveDriver(RequestAddDriver requestAddDriver) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(requestAddDriver));
        String content = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.example/cms/caravan/saveDriver")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse simpleResponse, int i) {
                        if (simpleResponse.getCode() == Constants.SUCCESSCODE) {
                            mView.saveDriverSuccess();
                        } else {
                            mView.requestFail(simpleResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends only the sysCode and passes the caller's callback straight to execute. A new token is
     * requested on every check, with none kept between calls.
     */
    private void getOcrToken(Callback callback) {
        RequestOCRToken requestOCRToken = new RequestOCRToken("YOUR_SYS_CODE");
        String content = new Gson().toJson(requestOCRToken);
        OkHttpUtils.postString()
                .url("https://cms.example/cms/ocr/requestToken")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .build()
                .execute(callback);
    }

    @Override
    public void takeSuccess(String path) {
        String filePath = ImageUtil.compressionImage(contextWrap, path);
        mView.photoSuccess(filePath);
    }

    @Override
    public void takeFail(String msg) {
        mView.photoFail(msg);
    }

    @Override
    public void takeCancel() {
        mView.photoCancel();
    }
}
