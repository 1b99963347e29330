/*
 * Delivers the CarLeaderResponse.CarLeader list on success, or a failure message.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.response.CarLeaderResponse;

import java.util.List;

public interface ICarLeaderView {
    void getCarLeaderSuccess(List<CarLeaderResponse.CarLeader> leaders);

    void fail(String msg);
}
