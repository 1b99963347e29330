/*
 * A request envelope whose sign is the MD5Encode.encrypt result of account followed by encrypt,
 * recomputed on every setEncrypt call; trailer never affects sign.
 */
package driver.zt.cn.entity;

import driver.zt.cn.utils.MD5Encode;

public class BaseRequest {

    private String encrypt;
    private String account ="73320557";
    private String trailer;
    private String sign ;


    // 设置加密内容时同步计算签名
    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
        sign = MD5Encode.encrypt(account+encrypt);
    }

    public void setTrailer(String trailer){
        this.trailer = trailer;
    }
}
