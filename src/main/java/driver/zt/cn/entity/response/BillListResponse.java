/*
 * Reply whose data is a list of WaybillDto bill rows.
 */
package driver.zt.cn.entity.response;

import driver.zt.cn.entity.dto.WaybillDto;

import java.util.List;

public class BillListResponse extends BaseResponse<List<WaybillDto>> {
}
