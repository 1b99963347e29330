package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import static server.StubServer.ok;
import static server.StubServer.result;

/** Part of the stand-in backend: the OCR service (success is code 10000) and saving a verification. */
public class OcrApi {

    static void register(StubServer s) {
        State st = s.state();
        Set<String> tokens = new HashSet<>();

        // RequestOCRToken
        s.on("ocr/requestToken", req -> {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return ok(token);
        });

        // multipart file, method, token; "recognition": data holds the file's key=value lines
        s.on("uploadOCR", req -> {
            if (!tokens.contains(req.param("token"))) return result(10003, "token无效或已过期", null);
            byte[] file = req.file("file");
            if (file == null) return result(10002, "没有上传文件", null);
            JsonObject data = new JsonObject();
            String text = new String(file, StandardCharsets.UTF_8);
            // a photo (JPEG) is no text: read nothing from its bytes
            for (String line : (text.indexOf('\uFFFD') < 0 ? text : "").split("\r?\n")) {
                int eq = line.indexOf('=');
                if (eq > 0 && line.substring(0, eq).trim().matches("\\w+")) {
                    data.addProperty(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            if (data.size() == 0) return result(10001, "未识别到证件信息，请重新拍摄", null);
            JsonObject o = result(10000, "识别成功", data);
            o.addProperty("fileUrl", s.putFile(req.fileName("file"), file));
            return o;
        });

        // RequestIdCheck: data.result 1 when an identity record holds all three
        s.on("ocr/elementsCheck", req -> {
            if (!tokens.contains(req.str("token"))) return result(10003, "token无效或已过期", null);
            JsonObject data = new JsonObject();
            data.addProperty("result", matches(st, req.str("mobile"), req.str("idCard"), req.str("name")) ? 1 : 2);
            return result(10000, "查询成功", data);
        });

        // RequestAddDriver: verified ("1") when an identity matches, else under review ("2")
        s.on("caravan/saveDriver", req -> {
            JsonObject driver = st.driver(req.str("phone"));
            if (driver == null) {
                driver = new JsonObject();
                driver.addProperty("contractStatus", "2");
                st.drivers.add(driver);
            }
            for (Map.Entry<String, JsonElement> e : req.json().entrySet()) driver.add(e.getKey(), e.getValue());
            driver.addProperty("verifyStatus", matches(st, req.str("phone"), req.str("idCard"), req.str("name")) ? "1" : "2");
            return ok();
        });
    }

    private static boolean matches(State st, String phone, String idCard, String name) {
        JsonObject identity = State.find(st.identities, "idCard", idCard);
        return identity != null && Objects.equals(phone, State.str(identity, "phone"))
                && Objects.equals(name, State.str(identity, "name"));
    }
}
