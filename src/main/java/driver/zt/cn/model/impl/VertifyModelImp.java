/*
 * Connects a driver verification screen to a camera/gallery helper and to several HTTP endpoints,
 * and sends each result back through the view interface. For photos, takePhoto chooses a target
 * file and starts the picker. The hosting Activity must pass its results into onActivityResult,
 * and the helper then calls takeSuccess, takeFail or takeCancel. OCR recognition and the phone/ID
 * check both fetch a token through getOcrToken first, and only send their real request once that
 * token call succeeds. queryDriver and saveDriver put the Gson JSON of their request object inside
 * BaseRequest's encrypt field. The phone number read once in the constructor is sent as both
 * mobile and customerPhone on OCR uploads.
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
import driver.zt.cn.entity.dto.OcrCarInfo;
import driver.zt.cn.entity.dto.OcrIdInfo;
import driver.zt.cn.entity.request.RequestAddDriver;
import driver.zt.cn.entity.request.RequestDriverInfo;
import driver.zt.cn.entity.request.RequestIdCheck;
import driver.zt.cn.entity.request.RequestOCRToken;
import driver.zt.cn.entity.response.DriverInfoResponse;
import driver.zt.cn.entity.response.SimpleResponse;
import driver.zt.cn.model.IVertifyModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.utils.ImageUtil;
import driver.zt.cn.utils.camera.photo.TakePhoto;
import driver.zt.cn.utils.camera.photo.TakePhotoImp;
import driver.zt.cn.view.IVertifyView;

import java.io.File;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing TakeResultListener lets the TakePhotoImp created in the constructor report picker
 * outcomes back to this same object.
 */
public class VertifyModelImp implements IVertifyModel, TakePhoto.TakeResultListener {
    /**
     * The Activity that hosts the picker; it is also passed to ImageUtil when a taken picture is
     * compressed.
     */
    private Activity contextWrap;
    private IVertifyView mView;
    private TakePhoto takePhoto;
    private AppPreferences appPreferences;
    /**
     * Read once at construction, with an empty string when the preference is absent, so a later
     * change to the stored number is not seen by this instance.
     */
    private String mPhone;

    public VertifyModelImp(Activity contextWrap, IVertifyView mView) {
        this.contextWrap = contextWrap;
        this.mView = mView;
        // Passing this as the listener is what routes picker results into takeSuccess, takeFail
        // and takeCancel below.
        takePhoto = new TakePhotoImp(contextWrap, this);
        appPreferences = new AppPreferences(AppApplication.sApp);
        mPhone = appPreferences.getString(SPKey.PHONE_NUM, "");
    }

    @Override
    public void takePhoto(int type) {
        // The target name is the current time in milliseconds under a temp folder of external
        // storage, giving a path of the form temp/<millis>.jpg.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The folder has to exist before its Uri is given to the gallery or camera flow, so it is
        // created on first use.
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
     * This forwarding is the only shown route by which a picker's result reaches takePhoto, so the
     * hosting Activity must call it from its own onActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int code, Intent data) {
        takePhoto.onActivityResult(requestCode, code, data);
    }

    @Override
    public void picOcrData(final String path, final String paramMethod) {
        // Declared final so the nested callbacks can use it; whether the file exists is not
        // checked here.
        final File file = new File(path);
        getOcrToken(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.d("AppDebug", String.valueOf(e.getMessage()));
                mView.requestFail("网络错误");
            }

            @Override
            public void onResponse(SimpleResponse simpleResponse, int i) {
                // The token call counts as successful only when its code equals
                // Constants.SUCCESSCODE; its data string is then sent as the token field.
                if (simpleResponse.getCode() == Constants.SUCCESSCODE) {
                    OkHttpUtils.post()
                            .url("https://cms.example/cms/uploadOCR")
                            .addFile("file", file.getName(), file)
                            .addParams("method", paramMethod)//识别的类型  1004：身份证
                            .addParams("judge", "0")
                            .addParams("mobile", mPhone)
                            .addParams("customerPhone", mPhone)
                            .addParams("sysCode", "YOUR_SYS_CODE")
                            .addParams("token", simpleResponse.getData())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    mView.requestFail(e.getMessage());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // This response is read as a raw string and parsed by hand
                                    // with org.json, not through ResponseCallBack.
                                    Log.d("AppDebug", response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        int code = jsonObject.optInt("code");
                                        // fileUrl is read before the code is checked; optString
                                        // gives an empty string when the key is missing.
                                        String fileUrl = jsonObject.optString("fileUrl");
                                        // The upload's success is judged by the literal code 10000
                                        // in the raw JSON.
                                        if (code == 10000) {
                                            // validates that "data" holds a JSON object
                                            new JSONObject(jsonObject.optString("data"));
                                            // equals is called on the constant, so a null
                                            // paramMethod does not throw: it falls to the vehicle
                                            // branch, as does every other value that is not
                                            // OCR_ID_METHOD.
                                            if (Constants.OCR_ID_METHOD.equals(paramMethod)) {
                                                OcrIdInfo ocrIdInfo = new Gson().fromJson(jsonObject.optString("data"), OcrIdInfo.class);
                                                mView.ocrPhotoSuccess(ocrIdInfo, fileUrl);
                                            } else {
                                                OcrCarInfo ocrIdInfo = new Gson().fromJson(jsonObject.optString("data"), OcrCarInfo.class);
                                                mView.ocrPhotoSuccess(ocrIdInfo, fileUrl);
                                            }
                                        } else {
                                            String msg = jsonObject.optString("msg");
                                            mView.requestFail(msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mView.requestFail(e.getMessage());
                                    }
                                }
                            });
                } else {
                    // When the token call returns a non-success code, its server message goes to
                    // the view and no upload is sent.
                    mView.requestFail(simpleResponse.getMsg());
                }
            }
        });
    }

    @Override
    public void queryDriver(String idcard) {
        BaseRequest baseRequest = new BaseRequest();
        RequestDriverInfo requestDriverInfo = new RequestDriverInfo(idcard);
        // The request is serialized twice: the inner object's JSON becomes an escaped string value
        // inside the outer BaseRequest JSON.
        baseRequest.setEncrypt(new Gson().toJson(requestDriverInfo));
        String content = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://cms.example/cms/caravan/queryDriver")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .build()
                .execute(new ResponseCallBack<DriverInfoResponse>(DriverInfoResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(DriverInfoResponse driverInfoResponse, int i) {
                        if (driverInfoResponse.getCode() == Constants.SUCCESSCODE) {
                            mView.getDriverInfoSuccess(driverInfoResponse.getData());
                        } else {
                            mView.requestFail(driverInfoResponse.getMsg());
                        }
                    }
                });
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
                                        JSONObject jsonObject = new JSONObject(response);
                                        int code = jsonObject.optInt("code");
                                        // There are three outcomes. Code 10000 with data.result
                                        // equal to 1 is a match. Code 10000 with any other result
                                        // gives checkFail with a fixed message. Any other code
                                        // gives checkFail with the server's msg. Verification
                                        // answers use checkFail while transport and parse errors
                                        // use requestFail, so the view can tell them apart.
                                        if (code == 10000) {
                                            JSONObject dataObject = jsonObject.optJSONObject("data");
                                            if (dataObject.optInt("result") == 1) {//1：匹配
                                                mView.phoneAndIdCheckSuccess();
                                            } else {
                                                mView.checkFail("身份证号与该手机号非绑定关系");
                                            }
                                        } else {
                                            String msg = jsonObject.optString("msg");
                                            mView.checkFail(msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mView.requestFail(e.getMessage());
                                    }
                                }
                            });
                } else {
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
                            mView.ocrPhotoSuccess(null, simpleResponse.getData());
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
     * Posts only the sysCode and hands the caller's callback straight to execute, so the caller
     * decides how to read the response. No token is cached, and each OCR or check call fetches a
     * fresh one.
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
