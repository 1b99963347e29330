package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's state from seed.json; keys are the app's DTO field names. Ownership keys the app
 * does not read: batches.driverPhone, messages.driverPhone, customers.orderNo, leaders.lineId,
 * cars.mobileNumber. waybills.batchNumber ties a waybill to its batch, and the search screen reads it.
 * A waybill's status is its batch's batchWaybillStatus.
 */
public class State {

    public List<JsonObject> drivers = new ArrayList<>();
    public List<JsonObject> batches = new ArrayList<>();
    public List<JsonObject> waybills = new ArrayList<>();
    public List<JsonObject> lines = new ArrayList<>();
    public List<JsonObject> customers = new ArrayList<>();
    public List<JsonObject> leaders = new ArrayList<>();
    public List<JsonObject> cars = new ArrayList<>();
    public List<JsonObject> messages = new ArrayList<>();
    public List<JsonObject> identities = new ArrayList<>();
    public JsonObject appVersion = new JsonObject();
    /** SMS codes by phone + ":" + type ("1" register/login, "2" reset). */
    public transient Map<String, String> smsCodes = new HashMap<>();

    static State load(Path seed) throws IOException {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(r, State.class);
        }
    }

    public JsonObject driver(String phone) {
        return find(drivers, "phone", phone);
    }

    // a copy without the password
    public static JsonObject driverInfo(JsonObject driver) {
        JsonObject info = driver.deepCopy();
        info.remove("password");
        return info;
    }

    public static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (value != null && value.equals(str(o, key))) return o;
        return null;
    }

    public static List<JsonObject> where(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (value != null && value.equals(str(o, key))) out.add(o);
        return out;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
