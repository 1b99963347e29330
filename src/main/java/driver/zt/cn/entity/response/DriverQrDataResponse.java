/*
 * Reply whose data is a single string for the driver QR.
 */
package driver.zt.cn.entity.response;

public class DriverQrDataResponse extends BaseResponse<String> {
}
