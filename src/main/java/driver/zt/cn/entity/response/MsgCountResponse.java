/*
 * Repeats BaseResponse's code and msg instead of extending it, with data as a primitive int.
 */
package driver.zt.cn.entity.response;

/** data: unread message count, 0 when absent. */
public class MsgCountResponse {
    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
