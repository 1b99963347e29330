package server;

import com.google.gson.JsonObject;

import java.util.List;

import static server.StubServer.GSON;
import static server.StubServer.fail;
import static server.StubServer.ok;

/** Part of the stand-in backend: line QR codes, a line's customers and leaders, taking its order. */
public class ScanApi {

    static void register(StubServer s) {
        State st = s.state();

        // RequestMsgInfo: an unknown id answers 200 without data
        s.on("caravan/waybill/getLineQrCodeId", req -> ok(State.find(st.lines, "id", req.str("id"))));

        // RequestLineList
        s.on("caravan/waybill/getCustomerId", req -> {
            List<JsonObject> all = State.where(st.customers, "orderNo", req.str("orderNo"));
            int size = req.json().get("pageSize").getAsInt();
            int from = Math.min(all.size(), (req.json().get("pageNum").getAsInt() - 1) * size);
            return ok(obj("records", all.subList(from, Math.min(all.size(), from + size))));
        });

        // RequestCarLeaderInfo: none answers 200 without data
        s.on("caravan/waybill/getLeadersByLineId", req -> {
            List<JsonObject> leaders = State.where(st.leaders, "lineId", req.str("lineId"));
            return leaders.isEmpty() ? ok() : ok(leaders);
        });

        // RequestAcceptOrder: a new batch (status 1) with one waybill
        s.on("caravan/waybill/createLineWaybill", req -> {
            JsonObject line = State.find(st.lines, "id", req.str("lineQrCodeId"));
            JsonObject customer = State.find(st.customers, "customerId", req.str("customerId"));
            JsonObject leader = State.find(st.leaders, "id", req.str("leaderId"));
            if (line == null || st.driver(req.str("driverId")) == null) return fail(401, "无数据");
            if (customer == null || leader == null) return fail(500, customer == null ? "请选择卸货点" : "请选择车队长");
            if (req.str("carNumber") == null) return fail(500, "请先绑定车辆");
            String no = String.valueOf(System.currentTimeMillis());
            JsonObject batch = obj("batchNumber", "PC" + no, "driverPhone", req.str("driverId"), "batchWaybillStatus", 1,
                    "type", 1, "dispatchBill", 1, "billingRules", 2, "settleWeightBasis", 1, "damageCargoRules", "",
                    "evaluateCustomerState", "1", "loadPic", req.str("loadPic"), "loadingWeight", req.str("weight"), "unloadingWeight", "");
            // whole addresses go in the province fields
            JsonObject waybill = obj("waybillNumber", "YD" + no, "batchNumber", "PC" + no, "carNumber", req.str("carNumber"),
                    "sendProvince", State.str(line, "sendAddress"), "sendCity", "", "sendArea", "",
                    "receiveProvince", State.str(customer, "address"), "receiveCity", "", "receiveArea", "",
                    "billingRules", 2, "settleWeightBasis", 1, "loadingWeight", req.str("weight"), "unloadingWeight", "",
                    "hasReceipt", "无回单", "isReceipt", "0", "settleCenterName", "", "goodsName", State.str(line, "goodsName"), "customerId", req.str("customerId"), "leaderId", req.str("leaderId"));
            st.batches.add(batch);
            st.waybills.add(waybill);
            WaybillApi.record(waybill, "扫码接单");
            return ok();
        });
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }
}
