/*
 * Groups key names as implicitly public static final strings; callers use each constant's text,
 * not its Java name.
 */
package driver.zt.cn.constrant;

public interface SPKey {
    String LON = "lon";
    String LAT = "lat";
    String ADDRESS = "address";
    String ADDRESS_INFO = "address_info";
    String TOKEN = "token";
    String PHONE_NUM = "phone";
    String PASSWORD = "password";
    String SHOW_UPDATE = "show_update";
    String IS_ALLOW_CAMERA_SCAN_QRCODE = "isAllowCameraScanQRCode";
    String USER_PRIVATE = "user_private";
    String USERPORTOCOL = "userportocol";
    /**
     * The text here differs from the constant name: it is isScanCodeAlbumShow.
     */
    String IS_ALLOW_ALBUM_SCAN_QRCODE = "isScanCodeAlbumShow";
}
