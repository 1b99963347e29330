/*
 * Delivers one MsgInfo on success, or a failure message.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.dto.MsgInfo;

public interface IMsgDetailView {
    void getMsgInfoSuccess(MsgInfo info);

    void fail(String msg);
}
