/*
 * Delivers a list of WallBillRecordResponse.Record items on success, or a message when the request
 * fails.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.response.WallBillRecordResponse;

import java.util.List;

public interface IBillRecordView {
    void getOrderRecordSuccess(List<WallBillRecordResponse.Record> records);

    void operaFail(String msg);
}
