/*
 * Contract for the scan detail screen: picking and uploading photos, accepting an order, looking
 * up leaders, looking up the bound car by phone and querying the scanned code.
 */
package driver.zt.cn.model;

import android.content.Intent;

import driver.zt.cn.entity.request.RequestAcceptOrder;

public interface IScanDetailModel {
    /** 0: gallery, 1: camera */
    void takePhoto(int type);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void upLoadPic(String filePath);

    void acceptOrder(RequestAcceptOrder requestAcceptOrder);

    void getLeadersByLineId(String lineId, String customerId);

    void getBindCarInfo(String phone);

    void queryScanMsgById(String code);
}
