/*
 * Delivers one BindCarInfo on success, or a failure message.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.dto.BindCarInfo;

public interface IBindCarView {
    void getBindCarInfoSuccess(BindCarInfo info);

    void getMsgFail(String msg);
}
