/*
 * Contract for picking or shooting a photo, taking the host's activity result, uploading the image
 * and then reporting a waybill status.
 */
package driver.zt.cn.model;

import android.content.Intent;

import driver.zt.cn.entity.request.RequestReportStatus;

public interface IBillBackModel {
    /** 0: gallery, 1: camera */
    void takePhoto(int type);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void upLoadPic(String filePath);

    void upLoadBill(RequestReportStatus data);
}
