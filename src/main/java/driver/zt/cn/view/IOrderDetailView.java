/*
 * Callbacks for one loaded WaybillDto, the photo result, the uploaded picture URL, and a separate
 * no-data signal for each finished operation, with a single failure path carrying a message.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.dto.WaybillDto;

public interface IOrderDetailView {
    void getOrderDetailSuccess(WaybillDto waybill);

    void opreaBillSuccess();

    void photoSuccess(String imgPath);

    void photoFail(String msg);

    void photoCancel();

    void upLoadPicSuccess(String url);

    void ouploadInvoiceSucces();

    void intransitWaybill();

    void uploadBillSuccess();

    void operaFail(String msg);
}
