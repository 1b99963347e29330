/*
 * Four enum constants whose ordinals run 0 to 3: SIT, PRE, DEV, PRD.
 */
package driver.zt.cn.constrant;

public enum Env {
    SIT, PRE, DEV, PRD,
}
