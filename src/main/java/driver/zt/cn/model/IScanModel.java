/*
 * Contract for querying the data behind a scanned code.
 */
package driver.zt.cn.model;

public interface IScanModel {
    void queryScanMsgById(String code);
}
