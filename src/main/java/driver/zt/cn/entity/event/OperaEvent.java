/*
 * Event wrapping a single success flag fixed at construction.
 */
package driver.zt.cn.entity.event;

public class OperaEvent {
    private boolean success;

    public OperaEvent(boolean success) {
        this.success = success;
    }
}
