package driver.zt.cn.view;

import driver.zt.cn.entity.dto.DriverInfo;

public interface IVertifyView {
    void photoSuccess(String imgPath);

    void photoFail(String msg);

    void photoCancel();

    /** info: OcrIdInfo (1004), OcrCarInfo (1002/1003) or null (plain upload); Object keeps the null call unambiguous. */
    void ocrPhotoSuccess(Object info, String fileUrl);

    void getDriverInfoSuccess(DriverInfo info);

    void phoneAndIdCheckSuccess();

    void checkFail(String msg);

    void saveDriverSuccess();

    void requestFail(String msg);
}
