/*
 * Three package-private instance fields, not static constants, so reading them needs a
 * DomainConstant object from this package.
 */
package driver.zt.cn.constrant;

/**
 * desc:全局变量用
 */

public class DomainConstant {

    String HTTP_ADDRESS_DEV ="http://cms-test.example/";

    String USER_AGREEMENT_DEV ="http://agreement-test.example/#/regAgreement";

    String ZUS_USERPROTOCOL_DEV ="http://agreement-test.example/#/xieyi";

}
