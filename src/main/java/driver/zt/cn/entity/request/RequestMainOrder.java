/*
 * Paged order query for one driver, filtered by step, using page and size rather than the pageNum
 * or pageIndex names of other paged bodies.
 */
package driver.zt.cn.entity.request;

/** step: 1 not started, 2 in transit, 3 ended. */
public class RequestMainOrder {
    private String driverId;
    private int step;
    private int page;
    private int size;

    public RequestMainOrder(String driverId, int step, int page, int size) {
        this.driverId = driverId;
        this.step = step;
        this.page = page;
        this.size = size;
    }
}
