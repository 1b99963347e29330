/*
 * Contract for a paged customer lookup by orderNo and phone.
 */
package driver.zt.cn.model;

public interface IScanLinelModel {
    void getCustomerId(String orderNo, String phone, int pageNum, int pageSize);
}
