package driver.zt.cn.entity.event;

/**
 * Posted when a new message arrives; the order list reloads.
 */
public class NewMessageEvent {
}
