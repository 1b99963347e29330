/*
 * Reply listing car leaders, where data is a list of CarLeader entries, each an id, name, phone
 * and carNumber. When the reply omits data, getData returns null, so callers check before
 * iterating.
 */
package driver.zt.cn.entity.response;

import java.util.List;

public class CarLeaderResponse extends BaseResponse<List<CarLeaderResponse.CarLeader>> {

    public static class CarLeader {
        private String id;
        private String name;
        private String phone;
        private String carNumber;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getCarNumber() {
            return carNumber;
        }
    }
}
