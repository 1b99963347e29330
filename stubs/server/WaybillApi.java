package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static server.StubServer.fail;
import static server.StubServer.ok;

/** Part of the stand-in backend: in-transit check, invoice, status reports, bound car; changes append records. */
public class WaybillApi {

    static void register(StubServer s) {
        State st = s.state();

        // RequestBillDetail: refused while another batch of the driver is in transit
        s.on("caravan/waybill/getIntransitWaybill", req -> {
            JsonObject batch = batchOf(st, req.str("waybillNumber"));
            if (batch == null) return fail(401, "无数据");
            for (JsonObject other : State.where(st.batches, "driverPhone", State.str(batch, "driverPhone"))) {
                if (other != batch && other.get("batchWaybillStatus").getAsInt() == 2) {
                    return fail(500, "您有在途运单" + State.str(other, "batchNumber") + "，请先确认到达");
                }
            }
            return ok();
        });

        // UploadInvoiceRequest: the invoice becomes the batch's loadPic
        s.on("caravan/waybill/uploadInvoice", req -> {
            JsonObject batch = batchOf(st, req.str("waybillNumber"));
            if (batch == null) return fail(401, "无数据");
            batch.addProperty("loadPic", req.str("invoiceUrl"));
            record(State.find(st.waybills, "waybillNumber", req.str("waybillNumber")), "上传发货单");
            return ok();
        });

        // RequestReportStatus: a picture returns the receipt
        s.on("caravan/waybill/reportStatus", req -> {
            JsonObject waybill = State.find(st.waybills, "waybillNumber", req.str("waybillNumber"));
            if (waybill == null) return fail(401, "无数据");
            if (req.str("picUrl") != null && !req.str("picUrl").isEmpty()) {
                waybill.addProperty("isReceipt", "1");
                waybill.addProperty("receiptPic", req.str("picUrl"));
            }
            record(waybill, req.str("status"));
            return ok();
        });

        // RequestDriverInfo
        s.on("caravan/queryCar", req -> {
            JsonObject car = State.find(st.cars, "mobileNumber", req.str("driverId"));
            return car == null ? fail(401, "无数据") : ok(car);
        });
    }

    static JsonObject batchOf(State st, String waybillNumber) {
        JsonObject waybill = State.find(st.waybills, "waybillNumber", waybillNumber);
        return waybill == null ? null : State.find(st.batches, "batchNumber", State.str(waybill, "batchNumber"));
    }

    static void record(JsonObject waybill, String content) {
        if (waybill == null) return;
        if (!waybill.has("records")) waybill.add("records", new JsonArray());
        JsonObject entry = new JsonObject();
        entry.addProperty("content", content);
        entry.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        waybill.getAsJsonArray("records").add(entry);
    }
}
