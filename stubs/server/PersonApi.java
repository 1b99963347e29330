package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static server.StubServer.fail;
import static server.StubServer.ok;

/**
 * Part of the stand-in backend: the personal centre's wallet, driver QR code, log out and set password.
 */
public class PersonApi {

    static void register(StubServer s) {
        State st = s.state();

        // RequestDriverInfo: amount (yuan) = freight of the driver's waybills whose batch has ended (status 3)
        s.on("caravan/wallet", req -> {
            String phone = req.str("driverId");
            if (st.driver(phone) == null) return fail(401, "无数据");
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject batch : State.where(st.batches, "driverPhone", phone)) {
                if (batch.get("batchWaybillStatus").getAsInt() != 3) continue;
                for (JsonObject waybill : State.where(st.waybills, "batchNumber", State.str(batch, "batchNumber"))) {
                    String freight = State.str(waybill, "freight");
                    if (freight != null && !freight.isEmpty()) sum = sum.add(new BigDecimal(freight));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("amount", sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
            return ok(data);
        });

        // RequestDriverInfo: data is the text the driver's QR code encodes, {"phone":…,"name":…}
        s.on("caravan/getDriverQrCode", req -> {
            JsonObject driver = st.driver(req.str("driverId"));
            if (driver == null) return fail(401, "无数据");
            JsonObject qr = new JsonObject();
            qr.addProperty("phone", State.str(driver, "phone"));
            qr.addProperty("name", State.str(driver, "name"));
            return ok(qr.toString());
        });

        // RequestDriverInfo: the token is the only session there is, so ending it is only logged
        s.on("caravan/exit", req -> {
            if (st.driver(req.str("driverId")) == null) return fail(401, "无数据");
            s.log("driver " + req.str("driverId") + " logged out");
            return ok();
        });

        // RequestModifyPwd: phone, password
        s.on("caravan/setPass", req -> {
            JsonObject driver = st.driver(req.str("phone"));
            String password = req.str("password");
            if (driver == null) return fail(500, "该手机号未注册");
            if (password == null || password.isEmpty()) return fail(500, "密码不能为空");
            driver.addProperty("password", password);
            return ok();
        });
    }
}
