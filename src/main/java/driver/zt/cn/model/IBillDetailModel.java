/*
 * Contract for a waybill detail screen: loading details, changing waybill state, picking and
 * uploading photos, attaching an invoice, fetching in-transit data and reporting status.
 */
package driver.zt.cn.model;

import android.content.Intent;

import driver.zt.cn.entity.request.RequestReportStatus;

public interface IBillDetailModel {
    void getBillDetaillInfo(String billNo);

    /**
     * Takes lat before lng, the same order as BatchOperaRequest's second constructor.
     */
    void operaWayBill(String waybillNo, String carNo, String carId, int orderStatus, double lat, double lng, String waybillInfo);

    /** 0: gallery, 1: camera */
    void takePhoto(int type);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void upLoadPic(String filePath);

    void uploadInvoice(String waybillNo, String invoiceUrl);

    void getIntransitWaybill(String billNo);

    void upLoadBill(RequestReportStatus data);
}
