package server;

import com.google.gson.JsonObject;

import static server.StubServer.fail;
import static server.StubServer.ok;

/** Part of the stand-in backend: waybill detail, single-waybill confirm, record history. */
public class DetailApi {

    static void register(StubServer s) {
        State st = s.state();

        // RequestBillDetail; status, load picture and weights come from the batch
        s.on("caravan/waybill/waybillDetails", req -> {
            JsonObject waybill = waybill(st, req);
            if (waybill == null) return fail(401, "无数据");
            JsonObject batch = WaybillApi.batchOf(st, req.str("waybillNumber"));
            JsonObject detail = waybill.deepCopy();
            detail.remove("records");
            detail.add("waybillStatus", batch.get("batchWaybillStatus"));
            for (String k : new String[]{"loadPic", "loadingWeight", "unloadingWeight"}) detail.add(k, batch.get(k));
            return ok(detail);
        });

        // BatchOperaRequest (waybill form): departs or arrives the waybill's batch
        s.on("caravan/waybill/confirmShipment", req -> {
            JsonObject waybill = waybill(st, req);
            if (waybill == null) return fail(401, "无数据");
            JsonObject batch = WaybillApi.batchOf(st, req.str("waybillNumber"));
            int status = batch.get("batchWaybillStatus").getAsInt();
            if ((status != 1 && status != 2) || status != req.json().get("status").getAsInt()) {
                return fail(500, "运单状态已变更，请刷新");
            }
            batch.addProperty("batchWaybillStatus", status + 1);
            batch.add("longitude", req.json().get("longitude"));
            batch.add("latitude", req.json().get("latitude"));
            String info = req.str("waybillInfo");
            WaybillApi.record(waybill, (status == 1 ? "已发车" : "已到达") + (info == null || info.isEmpty() ? "" : "：" + info));
            return ok();
        });

        // RequestBillDetail
        s.on("caravan/waybill/waybillRecord", req -> {
            JsonObject waybill = waybill(st, req);
            return waybill == null ? fail(401, "无数据") : ok(waybill.get("records"));
        });
    }

    private static JsonObject waybill(State st, Req req) {
        return State.find(st.waybills, "waybillNumber", req.str("waybillNumber"));
    }
}
