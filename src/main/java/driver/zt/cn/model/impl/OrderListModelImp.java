/*
 * Backs the order screen: loading the waybill list, confirming batch shipments, uploading
 * invoices, reporting status, checking for an in-transit waybill, and taking or picking photos and
 * uploading them. Each JSON call serializes its request object, sets it on a BaseRequest through
 * setEncrypt and posts the wrapper serialized again; upLoadPic posts the file as multipart form
 * data instead. Results go to one IOrderMainView, and most failures go to operaFail with a code
 * and a text. Photo results come through onActivityResult, which the host activity forwards to the
 * TakePhoto helper, and the helper calls back into this object.
 */
package driver.zt.cn.model.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.BatchOperaRequest;
import driver.zt.cn.entity.request.RequestBillDetail;
import driver.zt.cn.entity.request.RequestMainOrder;
import driver.zt.cn.entity.request.RequestReportStatus;
import driver.zt.cn.entity.request.UploadInvoiceRequest;
import driver.zt.cn.entity.response.OrderListResponse;
import driver.zt.cn.entity.response.SimpleResponse;
import driver.zt.cn.model.IOrderListModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.utils.ImageUtil;
import driver.zt.cn.utils.camera.photo.TakePhoto;
import driver.zt.cn.utils.camera.photo.TakePhotoImp;
import driver.zt.cn.view.IOrderMainView;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

public class OrderListModelImp implements IOrderListModel, TakePhoto.TakeResultListener {

    private IOrderMainView mView;
    /**
     * The activity both launches the camera or gallery through TakePhotoImp and serves as the
     * context for image compression.
     */
    private Activity contextWrap;
    /**
     * Built in the constructor with this object as its listener, so takeSuccess, takeFail and
     * takeCancel are called back here.
     */
    private TakePhoto takePhoto;

    public OrderListModelImp(Activity contextWrap, IOrderMainView mView) {
        this.contextWrap = contextWrap;
        this.mView = mView;
        takePhoto = new TakePhotoImp(contextWrap, this);
    }

    @Override
    public void getOrderList(RequestMainOrder requestMainOrder) {
        //组装数据
        BaseRequest baseRequest = new BaseRequest();

        // The caller builds the whole RequestMainOrder, including any paging and filters, and it
        // is serialized as given.
        String queryMainOrder = new Gson().toJson(requestMainOrder);
        baseRequest.setEncrypt(queryMainOrder);

        String request = new Gson().toJson(baseRequest);
        //执行请求
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/waybill/waybillList")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(request)
                .build()
                .execute(new ResponseCallBack<OrderListResponse>(OrderListResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("DriverApp", String.valueOf(e.getMessage()));
                        // Code 0 marks a local network failure, kept apart from the server codes
                        // forwarded below.
                        mView.operaFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(OrderListResponse orderListResponse, int i) {
                        Log.d("DriverApp", orderListResponse.getMsg());
                        if (orderListResponse.getCode() == Constants.SUCCESSCODE) {
                            mView.getOrderListSuccess(orderListResponse.getData().getList());
                        } else {
                            mView.operaFail(orderListResponse.getCode(), orderListResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void operaBatch(String driverId, String batchNumber, int status, String weight, double longitude, double latitude) {
        BaseRequest baseRequest = new BaseRequest();

        // The constructor takes the batch number before the driver id.
        BatchOperaRequest request = new BatchOperaRequest(batchNumber, driverId, longitude, latitude, status, weight);

        String batchOpera = new Gson().toJson(request);
        baseRequest.setEncrypt(batchOpera);

        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/waybill/confirmShipmentBatch")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mView.operaFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse data, int i) {
                        // Success carries no data; the view only gets opreaSucces.
                        if (data.getCode() == Constants.SUCCESSCODE) {
                            mView.opreaSucces();
                        } else {
                            mView.operaFail(data.getCode(), data.getMsg());
                        }
                    }
                });
    }

    @Override
    public void takePhoto(int operaId) {
        // Each call names a new file from the current time in milliseconds, under a temp folder on
        // external storage. Two photos therefore only collide if they are taken in the same
        // millisecond.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp folder on first use so the image file can be written into it.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // operaId 1 opens the camera and 0 opens the gallery, both without cropping. Any other
        // value does nothing, and the view gets no callback.
        switch (operaId) {
            case 1:
                takePhoto.onPickFromCaptureWithoutCrop(imageUri);
                break;
            case 0:
                takePhoto.onPickFromGalleryWithoutCrop(imageUri);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This forwarding is how results from the camera or gallery reach the TakePhoto helper
        // that started them.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(String path) {
        // The picture is compressed first, and the view gets the compressed file's path rather
        // than the original.
        String filePath = ImageUtil.compressionImage(contextWrap, path);
        mView.photoSuccess(filePath);
    }

    @Override
    public void takeFail(String e) {
        mView.photoFail(e);
    }

    @Override
    public void takeCancel() {
        mView.photoCancel();
    }

    @Override
    public void upLoadPic(String imgPath) {
        File file = new File(imgPath);
        // Unlike the other calls, this is a multipart upload with the file under the form field
        // "file" and no BaseRequest wrapper.
        OkHttpUtils.post()
                .url("https://api.freight.example/cms/uploadPicture")
                .addFile("file", file.getName(), file)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Both failure branches here use code 0, so the code alone does not tell a
                        // network error from a server refusal.
                        mView.operaFail(0, e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse data, int i) {
                        if (data.getCode() == Constants.SUCCESSCODE) {

                            mView.upLoadPicSuccess(data.getData());

                        } else {
                            mView.operaFail(0, data.getMsg());
                        }
                    }
                });
    }

    @Override
    public void uploadInvoice(String id, String url) {
        BaseRequest baseRequest = new BaseRequest();

        // The id and url are posted as the caller supplies them; nothing here checks them.
        UploadInvoiceRequest request = new UploadInvoiceRequest(id, url);

        String uploadInvoice = new Gson().toJson(request);
        baseRequest.setEncrypt(uploadInvoice);

        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/waybill/uploadInvoice")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("DriverApp", String.valueOf(e.getMessage()));
                        mView.operaFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse data, int i) {
                        Log.d("DriverApp", data.getMsg());
                        if (data.getCode() == Constants.SUCCESSCODE) {

                            // The success data is not read; the view only learns that the invoice
                            // was accepted.
                            mView.ouploadInvoiceSucces();

                        } else {
                            mView.operaFail(data.getCode(), data.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getIntransitWaybill(String id) {
        BaseRequest baseRequest = new BaseRequest();

        RequestBillDetail detail = new RequestBillDetail(id);

        String billDetail = new Gson().toJson(detail);
        baseRequest.setEncrypt(billDetail);

        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/waybill/getIntransitWaybill")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("DriverApp", String.valueOf(e.getMessage()));
                        mView.operaFail(0, "网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse data, int i) {
                        Log.d("DriverApp", data.getMsg());
                        if (data.getCode() == Constants.SUCCESSCODE) {

                            // The response data is ignored; intransitWaybill only signals that the
                            // query succeeded.
                            mView.intransitWaybill();

                        } else {
                            mView.operaFail(data.getCode(), data.getMsg());
                        }
                    }
                });
    }

    @Override
    public void upLoadBill(RequestReportStatus requestReportStatus) {
        BaseRequest baseRequest = new BaseRequest();

        // The caller fills the whole RequestReportStatus, and it is serialized as given.
        String requestReport = new Gson().toJson(requestReportStatus);
        baseRequest.setEncrypt(requestReport);

        String json = new Gson().toJson(baseRequest);
        OkHttpUtils.postString()
                .url("https://api.freight.example/cms/caravan/waybill/reportStatus")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Network failures here carry code 402 instead of the 0 used by the other
                        // methods, so a view that branches on the code handles them differently.
                        mView.operaFail(402, e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse data, int i) {
                        if (data.getCode() == Constants.SUCCESSCODE) {
                            mView.uploadBillSuccess();
                        } else {
                            mView.operaFail(data.getCode(), data.getMsg());
                        }
                    }
                });
    }
}
