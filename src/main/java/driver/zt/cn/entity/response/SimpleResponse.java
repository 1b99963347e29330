package driver.zt.cn.entity.response;

/** data: an uploaded file's url or an OCR token. */
public class SimpleResponse extends BaseResponse<String> {
}
