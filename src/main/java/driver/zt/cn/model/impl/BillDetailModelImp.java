/*
 * Backs a waybill detail screen. It fetches details, confirms shipment with car and location,
 * uploads a picture, records an invoice path, queries in-transit status and reports status. Each
 * is an independent asynchronous POST whose result goes to an IOrderDetailView. JSON requests wrap
 * the serialized payload in a BaseRequest before sending. Photos follow a set order: takePhoto
 * launches capture or gallery, the activity forwards onActivityResult, the TakePhoto helper calls
 * takeSuccess, and the compressed path reaches the view.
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
import driver.zt.cn.entity.request.RequestReportStatus;
import driver.zt.cn.entity.request.UploadInvoiceRequest;
import driver.zt.cn.entity.response.OrderDetailResponse;
import driver.zt.cn.entity.response.SimpleResponse;
import driver.zt.cn.model.IBillDetailModel;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.utils.ImageUtil;
import driver.zt.cn.utils.camera.photo.TakePhoto;
import driver.zt.cn.utils.camera.photo.TakePhotoImp;
import driver.zt.cn.view.IOrderDetailView;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

public class BillDetailModelImp implements IBillDetailModel, TakePhoto.TakeResultListener {
    private Activity contextWrap;
    private IOrderDetailView mView;
    private TakePhoto takePhoto;

    public BillDetailModelImp(Activity context, IOrderDetailView view) {
        this.contextWrap = context;
        this.mView = view;
        // Passing this as the listener makes the helper report captures back into the take
        // callbacks at the end of this class.
        takePhoto = new TakePhotoImp(context, this);
    }

    @Override
    public void getBillDetaillInfo(String billNo) {
        BaseRequest request = new BaseRequest();
        RequestBillDetail detail = new RequestBillDetail(billNo);
        // The detail payload is serialized and stored as a string through setEncrypt, and the
        // wrapper is serialized again, so the body carries nested JSON; the other JSON requests
        // here build their bodies the same way.
        request.setEncrypt(new Gson().toJson(detail));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString().
                url("https://cms.freight.example/cms/caravan/waybill/waybillDetails").
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<OrderDetailResponse>(OrderDetailResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DriverApp", String.valueOf(e.getMessage()));
                        // Transport failures log the exception text but show the view a fixed
                        // message instead of it.
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(OrderDetailResponse response, int id) {
                        Log.d("DriverApp", response.getMsg());
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            // A success reply with null data triggers no view callback at all, so
                            // the screen hears neither success nor failure.
                            if (response.getData() != null) {
                                mView.getOrderDetailSuccess(response.getData());
                            }
                        } else {
                            mView.operaFail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void operaWayBill(String waybill_no, String car_no, String car_id, int order_status, double lat, double lng, String waybill_info) {
        BaseRequest request = new BaseRequest();
        // The request constructor takes car_id, car_no, waybill_no, lat, lng, order_status,
        // waybill_info, an order different from this method's parameters, so arguments must be
        // mapped by position with care.
        BatchOperaRequest operaRequest = new BatchOperaRequest(car_id, car_no, waybill_no, lat, lng, order_status, waybill_info);
        request.setEncrypt(new Gson().toJson(operaRequest));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString().
                url("https://cms.freight.example/cms/caravan/waybill/confirmShipment").
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DriverApp", String.valueOf(e.getMessage()));
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        Log.d("DriverApp", response.getMsg());
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            // Success carries no data; the view only learns that the shipment
                            // operation went through.
                            mView.opreaBillSuccess();
                        } else {
                            mView.operaFail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void takePhoto(int picType) {
        // Each call gets a fresh time-named jpg in temp under external storage; 1234567 ms gives
        // temp/1234567.jpg.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Created first so the capture or gallery copy has a folder to write into.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // 1: camera, 0: gallery
        switch (picType) {
            case 1:
                // Values other than 1 and 0 launch nothing.
                takePhoto.onPickFromCaptureWithoutCrop(imageUri);
                break;
            case 0:
                takePhoto.onPickFromGalleryWithoutCrop(imageUri);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its results here for the helper to turn them into take
        // callbacks.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void upLoadPic(String filePath) {
        File file = new File(filePath);
        // Multipart upload with a part named "file" under the file's own name; on success the
        // reply's data is passed to upLoadPicSuccess.
        OkHttpUtils.post()
                .url("https://cms.freight.example/cms/uploadPicture")
                .addFile("file", file.getName(), file)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This upload and upLoadBill pass the raw exception message to the view,
                        // while the other requests here show a fixed text.
                        mView.operaFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            mView.upLoadPicSuccess(response.getData());
                        } else {
                            mView.operaFail(response.getMsg());
                        }
                    }
                });

    }

    @Override
    public void uploadInvoice(String waybill_no, String invoice_path) {
        BaseRequest request = new BaseRequest();
        // Only the waybill number and the invoice path string are sent; this request attaches no
        // file.
        UploadInvoiceRequest invoiceRequest = new UploadInvoiceRequest(waybill_no, invoice_path);
        request.setEncrypt(new Gson().toJson(invoiceRequest));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString().
                url("https://cms.freight.example/cms/caravan/waybill/uploadInvoice").
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DriverApp", String.valueOf(e.getMessage()));
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        Log.d("DriverApp", response.getMsg());
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            mView.ouploadInvoiceSucces();
                        } else {
                            mView.operaFail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getIntransitWaybill(String bill_no) {
        BaseRequest request = new BaseRequest();
        // Reuses RequestBillDetail to carry the bill number.
        RequestBillDetail detail = new RequestBillDetail(bill_no);
        request.setEncrypt(new Gson().toJson(detail));
        String json = new Gson().toJson(request);
        OkHttpUtils.postString().
                url("https://cms.freight.example/cms/caravan/waybill/getIntransitWaybill").
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DriverApp", String.valueOf(e.getMessage()));
                        mView.operaFail("网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        Log.d("DriverApp", response.getMsg());
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            // Any data in the reply is ignored; success only triggers
                            // intransitWaybill.
                            mView.intransitWaybill();
                        } else {
                            mView.operaFail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void upLoadBill(RequestReportStatus data) {
        BaseRequest request = new BaseRequest();
        // Here the caller supplies the whole payload object; the other JSON requests build it from
        // separate arguments.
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
                        mView.operaFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            mView.uploadBillSuccess();
                        } else {
                            mView.operaFail(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void takeSuccess(String picPath) {
        // The view receives the path ImageUtil returns for the compressed copy, not the path the
        // helper delivered.
        String compressionImage = ImageUtil.compressionImage(contextWrap, picPath);
        mView.photoSuccess(compressionImage);
    }

    @Override
    public void takeFail(String msg) {
        // The helper's failure text is passed through unchanged.
        mView.photoFail(msg);
    }

    @Override
    public void takeCancel() {
        mView.photoCancel();
    }
}
