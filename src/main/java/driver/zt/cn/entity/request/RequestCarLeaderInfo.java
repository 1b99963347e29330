/*
 * Body for looking up car leaders, keyed by both a lineId and a customerId.
 */
package driver.zt.cn.entity.request;

public class RequestCarLeaderInfo {
    private String lineId;
    private String customerId;

    public RequestCarLeaderInfo(String lineId, String customerId) {
        this.lineId = lineId;
        this.customerId = customerId;
    }
}
