/*
 * Signals loginOutSuccess with no data, or a failure message.
 */
package driver.zt.cn.view;

public interface ISettingView {
    void loginOutSuccess();

    void fail(String msg);
}
