/*
 * Event with no fields; its type alone is what receivers react to.
 */
package driver.zt.cn.entity.event;

public class NewMessageEvent {
}
