package driver.zt.cn.entity.event;

/**
 * Posted when driver verification ends; success makes the main screen reload driver info.
 */
public class DriverVertifyEvent {
    private boolean success;

    public DriverVertifyEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
