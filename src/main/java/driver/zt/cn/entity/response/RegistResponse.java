package driver.zt.cn.entity.response;

import driver.zt.cn.entity.dto.DriverInfo;

/** data.driverInfo is null for a phone without a driver record. */
public class RegistResponse extends BaseResponse<RegistResponse.RegistData> {

    public static class RegistData {
        private DriverInfo driverInfo;

        public DriverInfo getDriverInfo() {
            return driverInfo;
        }
    }
}
