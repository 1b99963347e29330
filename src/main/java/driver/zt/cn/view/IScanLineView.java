/*
 * Delivers the LinesInfoResponse.Customer list on success; failures carry a code and a message.
 */
package driver.zt.cn.view;

import driver.zt.cn.entity.response.LinesInfoResponse;

import java.util.List;

public interface IScanLineView {
    void getCustomerId(List<LinesInfoResponse.Customer> customers);

    /** code 0: network failure */
    void fail(int code, String msg);
}
