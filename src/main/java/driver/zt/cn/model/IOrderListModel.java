/*
 * Contract for the order list screen: loading orders, changing a batch's status, picking and
 * uploading photos, attaching invoices, fetching in-transit waybills and reporting status.
 */
package driver.zt.cn.model;

import android.content.Intent;

import driver.zt.cn.entity.request.RequestMainOrder;
import driver.zt.cn.entity.request.RequestReportStatus;

public interface IOrderListModel {
    /**
     * Takes the whole request object rather than loose arguments.
     */
    void getOrderList(RequestMainOrder request);

    /** weight in kg */
    void operaBatch(String driverId, String batchNumber, int status, String weight, double longitude, double latitude);

    /** 0: gallery, 1: camera */
    void takePhoto(int type);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void upLoadPic(String filePath);

    void uploadInvoice(String waybillNo, String invoiceUrl);

    void getIntransitWaybill(String waybillNo);

    void upLoadBill(RequestReportStatus requestReportStatus);
}
