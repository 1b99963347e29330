/*
 * Record history reply whose data is a list of Record entries, each a content text and a
 * createTime kept as a raw string.
 */
package driver.zt.cn.entity.response;

import java.util.List;

public class WallBillRecordResponse extends BaseResponse<List<WallBillRecordResponse.Record>> {

    public static class Record {
        private String content;
        private String createTime;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
