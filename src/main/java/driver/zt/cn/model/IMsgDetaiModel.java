/*
 * Contract for loading one message by its id.
 */
package driver.zt.cn.model;

public interface IMsgDetaiModel {
    void getMsgInfo(String id);
}
