/*
 * Contract for a paged bill list, taking the same four values that RequestBillList carries.
 */
package driver.zt.cn.model;

public interface IBillModel {
    void getBillList(String caravanPhone, int pageIndex, int pageSize, String billStatus);
}
