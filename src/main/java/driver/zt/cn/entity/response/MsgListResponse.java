/*
 * Paged message reply whose data is a Page; its list holds MsgInfo entries and is null if absent.
 */
package driver.zt.cn.entity.response;

import driver.zt.cn.entity.dto.MsgInfo;

import java.util.List;

public class MsgListResponse extends BaseResponse<MsgListResponse.Page> {

    public static class Page {
        private List<MsgInfo> list;

        public List<MsgInfo> getList() {
            return list;
        }
    }
}
