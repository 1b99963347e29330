/*
 * Two outcomes only: success with no data, or failure with a message.
 */
package driver.zt.cn.view;

public interface IModifyPwdView {
    void opreaSuccess();

    void opreaFail(String msg);
}
