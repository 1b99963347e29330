/*
 * Delivers a MsgInfo list on success; failures carry a code and a message.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.dto.MsgInfo;

import java.util.List;

public interface IMsgView {
    void getMsgSuccess(List<MsgInfo> msgs);

    /** code 0: network failure */
    void fail(int code, String msg);
}
