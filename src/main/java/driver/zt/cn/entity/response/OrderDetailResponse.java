/*
 * Reply whose data is one WaybillDto, detail fields included.
 */
package driver.zt.cn.entity.response;

import driver.zt.cn.entity.dto.WaybillDto;

public class OrderDetailResponse extends BaseResponse<WaybillDto> {
}
