package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/** Stand-in backend: a request; a BaseRequest body (encrypt, account, trailer, sign) needs sign = md5(account + encrypt), json() is its encrypt. */
public class Req {

    private JsonObject mJson;
    private JsonObject mEnvelope;
    private final Map<String, String> mParams = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, String> mFileNames = new HashMap<>();

    Req(String contentType, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), body);
        } else if (text.trim().startsWith("{")) {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            if (o.has("encrypt")) {
                mEnvelope = o;
                mJson = JsonParser.parseString(o.get("encrypt").getAsString()).getAsJsonObject();
            } else {
                mJson = o;
            }
        }
    }

    public JsonObject json() {
        return mJson == null ? new JsonObject() : mJson;
    }

    public String str(String key) {
        return State.str(json(), key);
    }

    public String param(String name) {
        return mParams.get(name);
    }

    public byte[] file(String name) {
        return mFiles.get(name);
    }

    public String fileName(String name) {
        return mFileNames.get(name);
    }

    boolean signOk() {
        if (mEnvelope == null) return true;
        String account = State.str(mEnvelope, "account");
        String encrypt = State.str(mEnvelope, "encrypt");
        return md5(account + encrypt).equals(State.str(mEnvelope, "sign"));
    }

    String summary() {
        if (!mFiles.isEmpty() || !mParams.isEmpty()) return mParams + " files " + mFileNames;
        return mJson == null ? "" : mJson.toString();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void parseMultipart(String boundary, byte[] body) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[next - 2 - (headEnd + 4)]; // the part ends with CRLF
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (fileName != null) {
                mFiles.put(name, content);
                mFileNames.put(name, fileName);
            } else if (name != null) {
                mParams.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
