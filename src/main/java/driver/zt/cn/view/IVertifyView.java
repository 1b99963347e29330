package driver.zt.cn.view;

import driver.zt.cn.entity.dto.DriverInfo;

public interface IVertifyView {
    void photoSuccess(String imgPath);

    void photoFail(String msg);

    void photoCancel();

    /**
     * info is an OcrIdInfo (method 1004), an OcrCarInfo (1002/1003) or null (plain picture
     * upload); fileUrl is the uploaded picture. One Object parameter, because overloads for the
     * two types would make the null call ambiguous.
     */
    void ocrPhotoSuccess(Object info, String fileUrl);

    void getDriverInfoSuccess(DriverInfo info);

    void phoneAndIdCheckSuccess();

    void checkFail(String msg);

    void saveDriverSuccess();

    void requestFail(String msg);
}
