package driver.zt.cn.entity.request;

/**
 * 装卸货评价：score 1-5，content 可为空
 */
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
