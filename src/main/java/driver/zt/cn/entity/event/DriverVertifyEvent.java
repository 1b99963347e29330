/*
 * Event carrying one success flag, fixed at construction and read through isSuccess.
 */
package driver.zt.cn.entity.event;

public class DriverVertifyEvent {
    private boolean success;

    public DriverVertifyEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
