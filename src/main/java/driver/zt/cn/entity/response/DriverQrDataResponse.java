package driver.zt.cn.entity.response;

/**
 * data is the text the driver's QR code encodes.
 */
public class DriverQrDataResponse extends BaseResponse<String> {
}
