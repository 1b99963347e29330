/*
 * Contract for the full verification screen: picking and uploading photos, running OCR on a
 * document image, querying the driver, checking phone and id, and saving the driver.
 */
package driver.zt.cn.model;

import android.content.Intent;

import driver.zt.cn.entity.request.RequestAddDriver;

public interface IVertifyModel {
    /** 0: gallery, 1: camera */
    void takePhoto(int type);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void upLoadPic(String filePath);

    /** paramMethod: 1004 id card, 1002 driving licence, 1003 road transport certificate */
    void picOcrData(String path, String paramMethod);

    void queryDriver(String driverId);

    void phoneAndIdCheck(String phone, String idcard, String name);

    /**
     * Takes the RequestAddDriver built up through its setters.
     */
    void saveDriver(RequestAddDriver requestAddDriver);
}
