/*
 * Reply whose data is a list of MsgInfo entries.
 */
package driver.zt.cn.entity.response;

import driver.zt.cn.entity.dto.MsgInfo;

import java.util.List;

public class MsgInfoResponse extends BaseResponse<List<MsgInfo>> {
}
