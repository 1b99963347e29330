/*
 * Contract for fetching the record history of one bill.
 */
package driver.zt.cn.model;

public interface IBillRecordModel {
    void getBillRecord(String billNo);
}
