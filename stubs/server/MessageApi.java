package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.StubServer.fail;
import static server.StubServer.ok;

/** Part of the stand-in backend: messages and the search screen's waybills by status. */
public class MessageApi {

    static void register(StubServer s) {
        State st = s.state();

        // RequestMsgList; newest first
        s.on("caravan/waybill/queryMessageList", req -> {
            List<JsonObject> mine = State.where(st.messages, "driverPhone", req.str("driverId"));
            mine.sort(Comparator.comparing((JsonObject m) -> State.str(m, "createTime")).reversed());
            List<JsonObject> page = page(mine, req.json().get("pageNum").getAsInt(), req.json().get("pageSize").getAsInt());
            if (page.isEmpty()) return fail(401, "无数据");
            JsonObject data = new JsonObject();
            data.add("list", StubServer.GSON.toJsonTree(page));
            return ok(data);
        });

        // RequestMsgInfo: a one-element list (empty when unknown); marks it read
        s.on("caravan/waybill/queryMessageDetails", req -> {
            List<JsonObject> found = State.where(st.messages, "id", req.str("id"));
            for (JsonObject m : found) m.addProperty("readStatus", "1");
            return ok(found);
        });

        // RequestBillList: billStatus is the batch's batchWaybillStatus
        s.on("caravan/myBill", req -> {
            List<JsonObject> bills = new ArrayList<>();
            for (JsonObject batch : State.where(st.batches, "driverPhone", req.str("caravanPhone"))) {
                if (State.str(batch, "batchWaybillStatus").equals(req.str("billStatus"))) {
                    bills.addAll(State.where(st.waybills, "batchNumber", State.str(batch, "batchNumber")));
                }
            }
            List<JsonObject> page = page(bills, req.json().get("pageIndex").getAsInt(), req.json().get("pageSize").getAsInt());
            return page.isEmpty() ? fail(401, "无数据") : ok(page);
        });
    }

    private static List<JsonObject> page(List<JsonObject> all, int pageNum, int pageSize) {
        int from = Math.max(pageNum - 1, 0) * pageSize;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + pageSize, all.size()));
    }
}
