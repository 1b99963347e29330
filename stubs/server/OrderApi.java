package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static server.StubServer.fail;
import static server.StubServer.ok;

/**
 * Part of the stand-in backend: the orders page (batches by tab, departure/arrival, rating), the
 * driver contract and the update check. Batch status: 1 to depart, 2 in transit, 3 ended, 0
 * waiting for the driver's rating.
 */
public class OrderApi {

    static void register(StubServer s) {
        State st = s.state();

        // RequestMainOrder: tab 1 lists status 1, tab 2 status 2, tab 3 status 3 and 0 (to rate)
        s.on("caravan/waybill/waybillList", req -> {
            int step = req.json().get("step").getAsInt();
            int page = req.json().get("page").getAsInt();
            int size = req.json().get("size").getAsInt();
            List<JsonObject> tab = new ArrayList<>();
            for (JsonObject b : State.where(st.batches, "driverPhone", req.str("driverId"))) {
                int status = b.get("batchWaybillStatus").getAsInt();
                if (status == step || step == 3 && status == 0) tab.add(b);
            }
            int from = (page - 1) * size;
            if (from < 0 || from >= tab.size()) return fail(401, "无数据");
            JsonArray list = new JsonArray();
            for (JsonObject b : tab.subList(from, Math.min(from + size, tab.size()))) {
                JsonObject item = b.deepCopy();
                JsonArray bills = new JsonArray();
                for (JsonObject w : State.where(st.waybills, "batchNumber", State.str(b, "batchNumber"))) bills.add(w);
                item.add("billList", bills);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });

        // BatchOperaRequest: status is the batch's current one; 1 departs, 2 arrives (weight in kg)
        s.on("caravan/waybill/confirmShipmentBatch", req -> {
            JsonObject batch = State.find(st.batches, "batchNumber", req.str("batchNumber"));
            if (batch == null || !State.str(batch, "driverPhone").equals(req.str("driverId"))) return fail(500, "无权操作该批次");
            int status = batch.get("batchWaybillStatus").getAsInt();
            if (status != req.json().get("status").getAsInt() || status != 1 && status != 2) return fail(500, "批次状态已变化，请刷新");
            String weight = req.str("weight");
            String weightKey = status == 1 ? "loadingWeight" : "unloadingWeight";
            if (weight != null) batch.addProperty(weightKey, weight);
            batch.addProperty("batchWaybillStatus", status + 1);
            batch.add("longitude", req.json().get("longitude"));
            batch.add("latitude", req.json().get("latitude"));
            for (JsonObject w : State.where(st.waybills, "batchNumber", State.str(batch, "batchNumber"))) {
                if (weight != null) w.addProperty(weightKey, weight);
                WaybillApi.record(w, status == 1 ? "已发车" : "已到达");
            }
            return ok();
        });

        // RequestEvaluate: rates an arrived batch, which then ends
        s.on("caravan/waybill/evaluate", req -> {
            JsonObject waybill = State.find(st.waybills, "waybillNumber", req.str("waybillNumber"));
            JsonObject batch = WaybillApi.batchOf(st, req.str("waybillNumber"));
            if (batch == null) return fail(401, "无数据");
            if (batch.get("batchWaybillStatus").getAsInt() != 0) return fail(500, "该运单暂不能评价");
            int score = req.json().get("score").getAsInt();
            batch.addProperty("evaluateCustomerState", "1");
            batch.addProperty("score", score);
            batch.addProperty("evaluateContent", req.str("content"));
            batch.addProperty("batchWaybillStatus", 3);
            WaybillApi.record(waybill, "装卸货评价：" + score + "分");
            return ok();
        });

        // RequestDriverInfo: the driver signs the contract
        s.on("caravan/contract", req -> {
            JsonObject driver = st.driver(req.str("driverId"));
            if (driver == null) return fail(401, "无数据");
            driver.addProperty("contractStatus", "1");
            return ok();
        });

        // RequestAppVersion: the latest version; its package (a placeholder here) is served by the stand-in
        String path = State.str(st.appVersion, "url");
        String apk = s.putFile(path.substring(path.lastIndexOf('/') + 1),
                ("stand-in package " + State.str(st.appVersion, "versionName")).getBytes(StandardCharsets.UTF_8));
        s.on("caravan/synAppVersions", req -> {
            JsonObject version = st.appVersion.deepCopy();
            version.addProperty("url", apk);
            return ok(version);
        });
    }
}
