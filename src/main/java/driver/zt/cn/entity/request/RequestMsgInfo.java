package driver.zt.cn.entity.request;

/** id: a message id or a scanned line QR code. */
public class RequestMsgInfo {
    private String id;

    public RequestMsgInfo(String id) {
        this.id = id;
    }
}
