/*
 * Contract for setting a password through a RequestModifyPwd.
 */
package driver.zt.cn.model;

import driver.zt.cn.entity.request.RequestModifyPwd;

public interface ISetPwdModel {
    void setPwd(RequestModifyPwd requestModifyPwd);
}
