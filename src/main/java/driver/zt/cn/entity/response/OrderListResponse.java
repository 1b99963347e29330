/*
 * Paged order reply whose data.list holds CaravanWaybillDto rows, a different type from the
 * WaybillDto used in bill lists.
 */
package driver.zt.cn.entity.response;

import driver.zt.cn.entity.dto.CaravanWaybillDto;

import java.util.List;

public class OrderListResponse extends BaseResponse<OrderListResponse.Page> {

    public static class Page {
        private List<CaravanWaybillDto> list;

        public List<CaravanWaybillDto> getList() {
            return list;
        }
    }
}
