/*
 * Rating for one waybill; the constructor stores score as given, so callers keep it within range.
 */
package driver.zt.cn.entity.request;

/** score 1-5, content may be empty. */
public class RequestEvaluate {
    private String waybillNumber;
    private int score;
    private String content;

    public RequestEvaluate(String waybillNumber, int score, String content) {
        this.waybillNumber = waybillNumber;
        this.score = score;
        this.content = content;
    }
}
