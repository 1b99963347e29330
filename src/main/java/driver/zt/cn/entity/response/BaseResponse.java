/*
 * Envelope for the replies other than MsgCountResponse: LoginModelImp tests code against
 * Constants.SUCCESSCODE and shows msg otherwise, while data holds the typed payload and stays null
 * if the reply omits it.
 */
package driver.zt.cn.entity.response;

public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
