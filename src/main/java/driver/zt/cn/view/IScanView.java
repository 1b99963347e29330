/*
 * Delivers one LineQrCodeIdResponse.LineInfo on success, or a failure message.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.response.LineQrCodeIdResponse;

public interface IScanView {
    void getScanDetailById(LineQrCodeIdResponse.LineInfo line);

    void fail(String msg);
}
