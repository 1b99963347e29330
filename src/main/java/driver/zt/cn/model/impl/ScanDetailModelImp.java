/*
 * Backs the scan-detail screen: it launches gallery or camera picking through a TakePhoto helper
 * that reports back to this object, compresses the chosen image and hands its path to the
 * IScandetailView, and sends the screen's server requests. The hosting Activity has to pass its
 * activity results to onActivityResult, because that is the only path by which the helper answers
 * through takeSuccess, takeFail or takeCancel. Each JSON request serializes its payload, stores
 * that text in a BaseRequest through setEncrypt and serializes the wrapper again. Each network
 * callback ends in one view call, a success method or requestFail.
 */
package driver.zt.cn.model.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.application.AppApplication;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.constrant.SPKey;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestAcceptOrder;
import driver.zt.cn.entity.request.RequestCarLeaderInfo;
import driver.zt.cn.entity.request.RequestDriverInfo;
import driver.zt.cn.entity.request.RequestMsgInfo;
import driver.zt.cn.entity.response.BindCarInfoResponse;
import driver.zt.cn.entity.response.CarLeaderResponse;
import driver.zt.cn.entity.response.LineQrCodeIdResponse;
import driver.zt.cn.entity.response.SimpleResponse;
import driver.zt.cn.model.IScanDetailModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.utils.ImageUtil;
import driver.zt.cn.utils.camera.photo.TakePhoto;
import driver.zt.cn.utils.camera.photo.TakePhotoImp;
import driver.zt.cn.view.IScandetailView;

import java.io.File;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

public class ScanDetailModelImp implements IScanDetailModel, TakePhoto.TakeResultListener {
    private AppPreferences appPreferences;
    private IScandetailView mView;
    private Activity contextWrap;
    private TakePhoto takePhoto;
    private String mPhone;

    public ScanDetailModelImp(Activity context, IScandetailView view) {
        this.contextWrap = context;
        this.mView = view;
        // The helper is given this object as its result listener, so the three take callbacks at
        // the end of the class are how its picks come back.
        takePhoto = new TakePhotoImp(context, this);
        appPreferences = new AppPreferences(AppApplication.sApp);
        mPhone = appPreferences.getString(SPKey.TOKEN, "");
    }

    @Override
    public void takePhoto(int type) {
        // A timestamped name such as /temp/<millis>.jpg on external storage gives picks made at
        // different milliseconds different files, and the parent directory is created first so the
        // picker has a folder to write into.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Type 0 picks from the gallery and type 1 opens the camera, both without cropping; any
        // other value still builds the path and the folder but launches nothing, so no take
        // callback follows.
        switch (type) {
            case 0:
                //相册图片不裁剪
                takePhoto.onPickFromGalleryWithoutCrop(imageUri);
                break;
            case 1:
                //相机图片不裁剪
                takePhoto.onPickFromCaptureWithoutCrop(imageUri);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the helper never learns the picker's outcome and none of the
        // take callbacks fires.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void upLoadPic(String path) {
        File file = new File(path);
        // The file is sent as a multipart part named file under its own name; a success code
        // passes the server's data to upLoadPicSuccess, any other code sends the server message to
        // requestFail.
        OkHttpUtils.post().
                addFile("file", file.getName(), file).
                url("https://server.example/cms/uploadPicture").
                build().
                execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        if (response.getCode() == Constants.SUCCESSCODE)
                            mView.upLoadPicSuccess(response.getData());
                        else mView.requestFail(response.getMsg());
                    }
                });
    }

    @Override
    public void acceptOrder(RequestAcceptOrder requestAcceptOrder) {
        // The order payload becomes JSON, that text is stored in the wrapper through setEncrypt,
        // and the wrapper is serialized again, so the posted body is the serialized wrapper and
        // not the order itself.
        BaseRequest baseParam = new BaseRequest();
        Gson gson = new Gson();
        String json = gson.toJson(requestAcceptOrder);
        baseParam.setEncrypt(json);
        json = new Gson().toJson(baseParam);
        OkHttpUtils.postString().
                url("https://server.example/cms/caravan/waybill/createLineWaybill").
                mediaType(MediaType.parse("application/json; charset=utf-8")).
                content(json).
                build().
                execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.requestFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        // Only the code is checked here; on success nothing from the response
                        // reaches the view.
                        if (response.getCode() == Constants.SUCCESSCODE)
                            mView.acceptOrderSuccess();
                        else mView.requestFail(response.getMsg());
                    }
                });
    }

    @Override
    public void getLeadersByLineId(String lineId, String customersId) {
        BaseRequest baseRequest = new BaseRequest();
        Gson gson = new Gson();
        String json = gson.toJson(new RequestCarLeaderInfo(lineId, customersId));
        baseRequest.setEncrypt(json);
        json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://server.example/cms/caravan/waybill/getLeadersByLineId").mediaType(MediaType.parse("application/json; charset=utf-8")).content(json).build().execute(new ResponseCallBack<CarLeaderResponse>(CarLeaderResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                mView.requestFail(e.getMessage());
            }

            @Override
            public void onResponse(CarLeaderResponse response, int id) {
                // A success code with null data is reported as a failure with a fixed message, so
                // getCarLeaderSuccess is only called with non-null data.
                if (response.getCode() == Constants.SUCCESSCODE) {
                    if (response.getData() != null)
                        mView.getCarLeaderSuccess(response.getData());
                    else mView.requestFail("无数据");
                } else mView.requestFail(response.getMsg());
            }
        });
    }

    @Override
    public void getBindCarInfo(String phone) {
        BaseRequest baseRequest = new BaseRequest();
        Gson gson = new Gson();
        // The phone is the only field put into the request before the usual wrapper step.
        String carString = gson.toJson(new RequestDriverInfo(phone));
        baseRequest.setEncrypt(carString);
        carString = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://server.example/cms/caravan/queryCar").mediaType(MediaType.parse("application/json; charset=utf-8")).content(carString).build().execute(new ResponseCallBack<BindCarInfoResponse>(BindCarInfoResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                mView.requestFail(e.getMessage());
            }

            @Override
            public void onResponse(BindCarInfoResponse response, int id) {
                // Unlike the car-leader and scan lookups there is no null check, so
                // getBindCarInfoSuccess receives whatever data the success response holds, null
                // included.
                if (response.getCode() == Constants.SUCCESSCODE) mView.getBindCarInfoSuccess(response.getData());
                else mView.requestFail(response.getMsg());
            }
        });
    }

    @Override
    public void queryScanMsgById(String code) {
        BaseRequest baseRequest = new BaseRequest();
        Gson gson = new Gson();
        String json = gson.toJson(new RequestMsgInfo(code));
        baseRequest.setEncrypt(json);
        json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString().url("https://server.example/cms/caravan/waybill/getLineQrCodeId").mediaType(MediaType.parse("application/json; charset=utf-8")).content(json).build().execute(new ResponseCallBack<LineQrCodeIdResponse>(LineQrCodeIdResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors report a fixed message instead of the exception text, unlike
                // the other requests in this class.
                mView.requestFail("网络请求失败");
            }

            @Override
            public void onResponse(LineQrCodeIdResponse response, int id) {
                // Same request and checks as ScanModelImp.queryScanMsgById, but results go to the
                // detail view: non-null data to getScanDetailById, null data or any other code to
                // requestFail.
                if (response.getCode() == Constants.SUCCESSCODE) {
                    if (response.getData() != null) mView.getScanDetailById(response.getData());
                    else mView.requestFail("无数据");
                } else mView.requestFail(response.getMsg());
            }
        });
    }

    @Override
    public void takeSuccess(String imagePath) {
        // The path returned by ImageUtil.compressionImage replaces the picked one, so the view is
        // given the compressed image's path rather than the original.
        imagePath = ImageUtil.compressionImage(contextWrap, imagePath);
        mView.photoSuccess(imagePath);
    }

    /**
     * Failure text and cancellation from the helper are passed straight to the matching view
     * methods.
     */
    @Override
    public void takeFail(String msg) {
        mView.photoFail(msg);
    }

    @Override
    public void takeCancel() {
        mView.photoCancel();
    }
}
