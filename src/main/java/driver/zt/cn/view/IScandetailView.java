/*
 * Joins three lookups that IScanView, IBindCarView and ICarLeaderView also deliver on their own
 * (line info, bound car info, the car leader list) with order acceptance, photo and upload
 * signals, all sharing one failure message path.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.dto.BindCarInfo;
import driver.zt.cn.entity.response.CarLeaderResponse;
import driver.zt.cn.entity.response.LineQrCodeIdResponse;

import java.util.List;

public interface IScandetailView {
    void getScanDetailById(LineQrCodeIdResponse.LineInfo line);

    void getBindCarInfoSuccess(BindCarInfo info);

    void getCarLeaderSuccess(List<CarLeaderResponse.CarLeader> leaders);

    void acceptOrderSuccess();

    void photoSuccess(String imgPath);

    void photoFail(String msg);

    void photoCancel();

    void upLoadPicSuccess(String url);

    void requestFail(String msg);
}
