package driver.zt.cn.view;

import driver.zt.cn.entity.dto.LoginInfo;

public interface IRegistView {
    void getVertifyCodeSuccess();

    /** code 10002: logged in (info may be null after a reset), 10001: verification needed */
    void registSuccess(int code, LoginInfo info);

    void error(String msg);
}
