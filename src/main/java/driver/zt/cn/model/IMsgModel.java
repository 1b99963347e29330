/*
 * Contract for a driver's paged message list, the values RequestMsgList carries.
 */
package driver.zt.cn.model;

public interface IMsgModel {
    void getMsgList(String driverId, int pageNum, int pageSize);
}
