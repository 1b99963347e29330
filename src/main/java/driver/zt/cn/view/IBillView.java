/*
 * Delivers the WaybillDto list on success; failures carry a code alongside the message.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.dto.WaybillDto;

import java.util.List;

public interface IBillView {
    void getBillListSuccess(List<WaybillDto> bills);

    /** code 0: network failure */
    void requestFail(int code, String msg);
}
