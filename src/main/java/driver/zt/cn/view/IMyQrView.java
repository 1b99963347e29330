package driver.zt.cn.view;

public interface IMyQrView {
    /** qrContent: the text to draw as the driver's QR code */
    void getDriverQRSuccess(String qrContent);

    void requestFail(String msg);
}
