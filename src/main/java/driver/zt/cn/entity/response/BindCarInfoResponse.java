/*
 * Reply whose data is a single BindCarInfo record.
 */
package driver.zt.cn.entity.response;

import driver.zt.cn.entity.dto.BindCarInfo;

public class BindCarInfoResponse extends BaseResponse<BindCarInfo> {
}
