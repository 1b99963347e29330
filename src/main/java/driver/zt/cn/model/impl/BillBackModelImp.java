/*
 * Lets a screen take or pick a photo, compress it, upload it and report a waybill status, passing
 * each outcome to an IBillBackView. takePhoto starts capture or gallery selection through a
 * TakePhoto helper. The host activity forwards its onActivityResult here, and the helper then
 * calls back takeSuccess, takeFail or takeCancel. upLoadPic and upLoadBill are separate
 * asynchronous POSTs that judge each reply by comparing its code with Constants.SUCCESSCODE.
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
import driver.zt.cn.entity.request.RequestReportStatus;
import driver.zt.cn.entity.response.SimpleResponse;
import driver.zt.cn.model.IBillBackModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.utils.ImageUtil;
import driver.zt.cn.utils.camera.photo.TakePhoto;
import driver.zt.cn.utils.camera.photo.TakePhotoImp;
import driver.zt.cn.view.IBillBackView;

import java.io.File;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

public class BillBackModelImp implements IBillBackModel, TakePhoto.TakeResultListener {
    private Activity contextWrap;
    private IBillBackView mView;
    private TakePhoto takePhoto;
    private AppPreferences appPreferences;
    private String mPhone;


    public BillBackModelImp(Activity context, IBillBackView view) {
        this.contextWrap = context;
        this.mView = view;
        // Registering this object as the helper's listener routes picture results into
        // takeSuccess, takeFail and takeCancel below.
        takePhoto = new TakePhotoImp(context, this);
        appPreferences = new AppPreferences(AppApplication.sApp);
        // Read once at construction, with an empty string as fallback, so a phone number stored
        // later is not seen by this instance.
        mPhone = appPreferences.getString(SPKey.PHONE_NUM, "");
    }

    @Override
    public void takePhoto(int type) {
        // Each call names a fresh file from the current time; a time of 1234567 ms gives
        // temp/1234567.jpg under the external storage root, so calls in different milliseconds
        // never share a file.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The folder is created first because the camera or gallery copy writes to this path.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // 1: camera, 0: gallery
        switch (type) {
            case 1:
                // No crop step is requested, and the result arrives later through
                // onActivityResult; a type other than 1 or 0 starts nothing.
                takePhoto.onPickFromCaptureWithoutCrop(imageUri);
                break;
            case 0:
                takePhoto.onPickFromGalleryWithoutCrop(imageUri);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its own result here, because this is how the helper
        // learns the camera or gallery outcome.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void upLoadPic(String filePath) {
        File file = new File(filePath);
        // Sends the file as a multipart part named "file" under its on-disk name; on success the
        // reply's data field goes to the view.
        OkHttpUtils.post().url("https://cms.freight.example/cms/uploadPicture").addFile("file", file.getName(), file).build().execute(
                new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.opreaFali(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            mView.upLoadPicSuccess(response.getData());
                        } else {
                            mView.opreaFali(response.getMsg());
                        }
                    }
                }
        );

    }

    @Override
    public void upLoadBill(RequestReportStatus data) {
        BaseRequest request = new BaseRequest();
        // The status object is serialized and stored as a string through setEncrypt, and then the
        // wrapper is serialized, so the payload travels as a JSON string nested inside the body.
        request.setEncrypt(new Gson().toJson(data));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString()
                .url("https://cms.freight.example/cms/caravan/waybill/reportStatus")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.opreaFali(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            mView.uploadBillSuccess();
                        } else {
                            mView.opreaFali(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void takeSuccess(String picPath) {
        // The view gets the path that ImageUtil returns for the compressed image, not the original
        // picPath.
        String compressionImage = ImageUtil.compressionImage(contextWrap, picPath);
        mView.photoSuccess(compressionImage);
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
