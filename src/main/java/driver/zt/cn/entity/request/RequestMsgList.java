/*
 * Paged message list query for one driver, numbered by pageNum and sized by pageSize.
 */
package driver.zt.cn.entity.request;

public class RequestMsgList {
    private String driverId;
    private int pageNum;
    private int pageSize;

    public RequestMsgList(String driverId, int pageNum, int pageSize) {
        this.driverId = driverId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
