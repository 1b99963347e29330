/*
 * Photo and upload results, a phone-and-id check that ends in success or checkFail, a saved
 * signal, and request failures with a message.
 */
package driver.zt.cn.view;

public interface IVertifyPersonalView {
    void photoSuccess(String imgPath);

    void photoFail(String msg);

    void photoCancel();

    void upLoadSuccess(String url);

    void phoneAndIdCheckSuccess();

    void checkFail();

    void saveDriverSuccess();

    void requestFail(String msg);
}
