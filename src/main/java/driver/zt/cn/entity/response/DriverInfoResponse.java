/*
 * Reply whose data is a single DriverInfo record.
 */
package driver.zt.cn.entity.response;

import driver.zt.cn.entity.dto.DriverInfo;

public class DriverInfoResponse extends BaseResponse<DriverInfo> {
}
