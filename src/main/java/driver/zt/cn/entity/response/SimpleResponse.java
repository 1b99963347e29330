package driver.zt.cn.entity.response;

/**
 * data is a plain string: an uploaded file's url, an OCR token, or unused.
 */
public class SimpleResponse extends BaseResponse<String> {
}
