package server;

import com.google.gson.JsonObject;

import java.util.Random;

import static server.StubServer.fail;
import static server.StubServer.ok;

/** Stand-in backend: account endpoints. The token the app keeps is the driver's phone. */
public class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        State st = s.state();

        // RequestAuthCode; the log stands in for the SMS gateway
        s.on("caravan/sendSmsCode", req -> {
            String phone = req.str("phone");
            String type = req.str("type");
            if (phone == null || phone.isEmpty()) return fail(500, "手机号不能为空");
            if ("2".equals(type) && st.driver(phone) == null) return fail(500, "该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.smsCodes.put(phone + ":" + type, code);
            s.log("SMS to " + phone + " type " + type + ": " + code);
            return ok();
        });

        // RequestRegist; a new phone gets an unverified driver and no driverInfo
        s.on("caravan/resister", req -> {
            String phone = req.str("phone");
            if (!takeCode(st, phone, "1", req.str("code"))) return fail(500, "验证码错误");
            JsonObject driver = st.driver(phone);
            JsonObject data = new JsonObject();
            if (driver == null) {
                driver = new JsonObject();
                driver.addProperty("phone", phone);
                driver.addProperty("password", req.str("password"));
                driver.addProperty("verifyStatus", "0");
                driver.addProperty("contractStatus", "2");
                st.drivers.add(driver);
                s.log("registered driver " + phone);
            } else {
                data.add("driverInfo", State.driverInfo(driver));
            }
            return ok(data);
        });

        // RequestRegist; a driver registered by code has no password ("") until one is set
        s.on("caravan/login", req -> {
            JsonObject driver = st.driver(req.str("phone"));
            String password = req.str("password");
            if (driver == null || password == null || password.isEmpty() || !password.equals(State.str(driver, "password"))) {
                return fail(500, "账号或密码错误");
            }
            JsonObject data = new JsonObject();
            data.add("driverInfo", State.driverInfo(driver));
            return ok(data);
        });

        // RequestRegist with a code of type "2"
        s.on("caravan/updatePassword", req -> {
            String phone = req.str("phone");
            JsonObject driver = st.driver(phone);
            if (driver == null) return fail(500, "该手机号未注册");
            if (!takeCode(st, phone, "2", req.str("code"))) return fail(500, "验证码错误");
            driver.addProperty("password", req.str("password"));
            return ok();
        });

        // RequestDriverInfo: driverId is the phone, or an ID card number (verification screen)
        s.on("caravan/queryDriver", req -> {
            String id = req.str("driverId");
            JsonObject driver = st.driver(id);
            if (driver == null) driver = State.find(st.drivers, "idCard", id);
            return driver == null ? fail(401, "无数据") : ok(State.driverInfo(driver));
        });

        // RequestDriverInfo
        s.on("caravan/waybill/queryCountMsg", req -> {
            int count = 0;
            for (JsonObject m : State.where(st.messages, "driverPhone", req.str("driverId"))) {
                if (!"1".equals(State.str(m, "readStatus"))) count++;
            }
            return ok(count);
        });
    }

    // a matching code is used up
    private static boolean takeCode(State st, String phone, String type, String code) {
        String key = phone + ":" + type;
        if (code == null || !code.equals(st.smsCodes.get(key))) return false;
        st.smsCodes.remove(key);
        return true;
    }
}
