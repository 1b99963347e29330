/*
 * Contract for listing car leaders for a lineId and customerId pair.
 */
package driver.zt.cn.model;

public interface ICarLeaderModel {
    void getLeadersByLineId(String lineId, String customerId);
}
