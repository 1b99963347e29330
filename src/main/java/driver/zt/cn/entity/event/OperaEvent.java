package driver.zt.cn.entity.event;

/**
 * Posted after a waybill/batch operation; the order list reloads.
 */
public class OperaEvent {
    private boolean success;

    public OperaEvent(boolean success) {
        this.success = success;
    }
}
