package driver.zt.cn.entity.response;

/**
 * Common answer shape {code, msg, data}; each response fixes the type of data.
 */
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
