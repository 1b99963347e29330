package driver.zt.cn.model;

import android.content.Intent;

import driver.zt.cn.entity.request.RequestMainOrder;
import driver.zt.cn.entity.request.RequestReportStatus;

public interface IOrderListModel {
    void getOrderList(RequestMainOrder request);

    /** Callers pass (token, batchNumber, batch status, weight in kg, longitude, latitude). */
    void operaBatch(String id, String driverId, int operaId, String remark, double latitude, double longitude);

    /** 0: gallery, 1: camera */
    void takePhoto(int type);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void upLoadPic(String filePath);

    void uploadInvoice(String waybillNo, String invoiceUrl);

    void getIntransitWaybill(String waybillNo);

    void upLoadBill(RequestReportStatus requestReportStatus);
}
