package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend (cms/...) on 127.0.0.1, state from seed.json; point the app at it with
 * -Ddriver.server=http://127.0.0.1:PORT. One dispatcher thread: endpoints share the state unlocked.
 */
public class StubServer {

    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private final HttpServer mHttp;
    private final State mState;
    private final Map<String, Endpoint> mEndpoints = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final List<String> mLog = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port, State state) throws IOException {
        mState = state;
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttp.createContext("/", this::serve);
    }

    // port 0: a free one; property stub.seed names the seed file
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port, State.load(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))));
        // multipart field "file"; data is the URL it is served back from
        s.on("uploadPicture", req -> req.file("file") == null ? fail(500, "没有上传文件")
                : ok(s.putFile(req.fileName("file"), req.file("file"))));
        // each endpoint file adds its register line here
        AccountApi.register(s);
        WaybillApi.register(s);
        MessageApi.register(s);
        DetailApi.register(s);
        ScanApi.register(s);
        OcrApi.register(s);
        PersonApi.register(s);
        OrderApi.register(s);
        s.mHttp.start();
        s.log("listening on " + s.url());
        return s;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public int port() {
        return mHttp.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        mHttp.stop(0);
    }

    public State state() {
        return mState;
    }

    // returns the endpoint it replaces
    public Endpoint on(String path, Endpoint e) {
        return mEndpoints.put(path, e);
    }

    public void log(String line) {
        mLog.add(line);
        System.out.println("[stub-server] " + line);
    }

    public List<String> log() {
        synchronized (mLog) {
            return new ArrayList<>(mLog);
        }
    }

    public static JsonObject ok(Object data) {
        return result(200, "成功", data);
    }

    public static JsonObject ok() {
        return result(200, "成功", null);
    }

    public static JsonObject fail(int code, String msg) {
        return result(code, msg, null);
    }

    static JsonObject result(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return o;
    }

    // returns the URL serving the bytes back
    public String putFile(String name, byte[] bytes) {
        String stored = UUID.randomUUID().toString().replace("-", "") + "_" + (name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        mFiles.put(stored, bytes);
        log("stored file " + stored + " (" + bytes.length + " bytes)");
        return url() + "/files/" + stored;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] file = mFiles.get(path.substring("/files/".length()));
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            Endpoint e = path.startsWith("/cms/") ? mEndpoints.get(path.substring("/cms/".length())) : null;
            if (e == null) {
                log(ex.getRequestMethod() + " " + path + " -> no such endpoint");
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(fail(404, "无此接口")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(ex.getRequestHeaders().getFirst("Content-Type"), body);
            Object answer = req.signOk() ? e.handle(req) : fail(403, "签名错误");
            String json = GSON.toJson(answer);
            log(ex.getRequestMethod() + " " + path + " " + req.summary() + " -> " + json);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception err) {
            log(path + " failed: " + err);
            err.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(fail(500, String.valueOf(err))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
