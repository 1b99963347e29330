/*
 * Callbacks a screen receives: photo path, photo failure or cancel, uploaded picture URL, bill
 * upload done, or an error message.
 */
package driver.zt.cn.view;

public interface IBillBackView {
    void photoSuccess(String imgPath);

    void photoFail(String msg);

    void photoCancel();

    void upLoadPicSuccess(String url);

    void uploadBillSuccess();

    void opreaFali(String msg);
}
