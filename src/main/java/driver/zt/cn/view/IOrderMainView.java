/*
 * Callbacks for a list of CaravanWaybillDto, plus the same photo, picture upload, invoice,
 * in-transit and bill signals as IOrderDetailView; here failures carry a code besides the message.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.dto.CaravanWaybillDto;

import java.util.List;

public interface IOrderMainView {
    void getOrderListSuccess(List<CaravanWaybillDto> caravanWaybillDtoList);

    /** code 0: network failure; 401: no data */
    void operaFail(int code, String msg);

    void opreaSucces();

    void photoSuccess(String imgPath);

    void photoFail(String msg);

    void photoCancel();

    void upLoadPicSuccess(String url);

    void ouploadInvoiceSucces();

    void intransitWaybill();

    void uploadBillSuccess();
}
