// Stand-in for the app's backend (test stub, not the real service): the in-memory state, loaded
// from seed.json, and the domain rules the endpoints in BackendServer apply to it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Store {
    static final int POOL = 88, TO_APPOINT = 99, TO_RECORD = 2, TO_RECTIFY = 3, RECORDED = 4;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, String> ROLE_NAMES = Map.of("1", "从业人员", "2", "投保人", "3", "被保险人", "5", "被保险人(监护人)");

    /** A refusal: answered as {httpCode: code, msg: msg}. */
    static final class Refuse extends RuntimeException {
        final String code;
        private static final long serialVersionUID = 1L;
        Refuse(String code, String msg) { super(msg); this.code = code; }
        Refuse(String msg) { this("0", msg); }
    }

    final JsonObject seed;
    final File filesDir;
    String base = "";
    final List<JsonObject> agents = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final JsonArray nodeTemplates;
    final Map<String, String[]> codes = new HashMap<>();      // purpose:mobile -> {code, expiry millis}
    final Map<String, String> lastCodes = new HashMap<>();    // mobile -> last code made
    final Map<String, String> tokens = new HashMap<>();       // token -> agent id
    final Map<String, String> focus = new HashMap<>();        // token -> orderNo last opened by that session
    final Map<String, byte[]> uploads = new HashMap<>();      // name under files/up/ -> bytes
    final Map<String, String> pages = new HashMap<>();        // clc page key -> page
    final Set<String> serNos = new HashSet<>();
    final Map<String, String> signatures = new HashMap<>();   // orderNo:userType -> upload name
    final Map<String, Long> wxTokens = new HashMap<>();       // access_token -> expiry millis
    final Map<String, JsonObject> wxLinks = new HashMap<>();  // link code -> {path, query, env_version}
    final SecureRandom rnd = new SecureRandom();
    int counter;

    Store(File seedFile) throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        filesDir = new File(seedFile.getAbsoluteFile().getParentFile(), "files");
        for (JsonElement e : seed.getAsJsonArray("agents")) agents.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("orders")) orders.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("products")) products.put(e.getAsJsonObject().get("productCode").getAsString(), e.getAsJsonObject());
        nodeTemplates = seed.getAsJsonArray("nodes");
    }

    // ---- small helpers ----
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
    static String s(JsonObject o, String k, String def) { String v = s(o, k); return v == null ? def : v; }
    static String b64(String v) { return Base64.getEncoder().encodeToString(v.getBytes(StandardCharsets.UTF_8)); }
    /** A JSON object from key, value pairs (strings, numbers, booleans, JSON elements or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement e) o.add(k, e);
            else if (v instanceof Number n) o.addProperty(k, n);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else o.addProperty(k, v == null ? null : v.toString());
        }
        return o;
    }
    static String now() { return LocalDateTime.now().format(TIME); }
    String url(String path) { return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path; }
    String random(int n, String alphabet) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
        return b.toString();
    }
    static String hex(String algo, String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algo).digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    static String mask(String v, int head, int tail) {
        if (v == null || v.length() <= head + tail) return v;
        return v.substring(0, head) + "*".repeat(v.length() - head - tail) + v.substring(v.length() - tail);
    }
    static String birthday(String card) {
        return card != null && card.length() == 18 ? card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14) : "";
    }
    static String sex(String card) {
        return card != null && card.length() == 18 ? ((card.charAt(16) - '0') % 2 == 1 ? "男" : "女") : "";
    }
    JsonObject cfg(String k) { return seed.getAsJsonObject(k); }

    // ---- SMS codes and sessions ----
    String makeCode(String purpose, String mobile) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        long ttl = seed.has("smsCodeTtlSeconds") ? seed.get("smsCodeTtlSeconds").getAsLong() : 300;
        codes.put(purpose + ":" + mobile, new String[] {code, Long.toString(System.currentTimeMillis() + ttl * 1000)});
        lastCodes.put(mobile, code);
        // The code is only printed to standard output and kept in lastCodes for tests to read; no
        // text message is sent, unlike a live SMS service, which delivers the code to the phone.
        System.out.println("[backend] SMS (" + purpose + ") code for " + mobile + ": " + code);
        return code;
    }

    /** Checks and consumes a code; refuses a wrong, expired or missing one. */
    void useCode(String purpose, String mobile, String code) {
        String[] c = codes.get(purpose + ":" + mobile);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) throw new Refuse("验证码已失效，请重新获取");
        if (!c[0].equals(code)) throw new Refuse("验证码错误");
        codes.remove(purpose + ":" + mobile);
    }

    JsonObject agentByMobile(String mobile) {
        for (JsonObject a : agents) if (mobile.equals(s(a, "mobile"))) return a;
        return null;
    }
    JsonObject agentById(String id) {
        for (JsonObject a : agents) if (id != null && id.equals(s(a, "id"))) return a;
        return null;
    }
    JsonObject agentByToken(String token) {
        JsonObject a = token == null ? null : agentById(tokens.get(token));
        if (a == null) throw new Refuse("401", "登录已失效，请重新登录");
        return a;
    }

    // ---- orders ----
    JsonObject order(String orderNo) {
        for (JsonObject o : orders) if (orderNo != null && orderNo.equals(s(o, "orderNo"))) return o;
        throw new Refuse("订单不存在：" + orderNo);
    }
    JsonObject orderById(String id) {
        for (JsonObject o : orders) if (id != null && id.equals(s(o, "id"))) return o;
        throw new Refuse("订单不存在：" + id);
    }
    static int status(JsonObject o) { return o.get("recordStatus").getAsInt(); }
    static boolean mine(JsonObject o, JsonObject agent) { return s(agent, "id").equals(s(o, "agentId")); }
    /** An order the agent holds. */
    JsonObject own(String orderNo, JsonObject agent) {
        JsonObject o = order(orderNo);
        if (!mine(o, agent)) throw new Refuse("无权操作该订单：" + orderNo);
        return o;
    }
    /** An order the agent may see: its own, or one still in the pool. */
    JsonObject visible(String orderNo, JsonObject agent) {
        JsonObject o = order(orderNo);
        if (!mine(o, agent) && status(o) != POOL) throw new Refuse("无权查看该订单：" + orderNo);
        return o;
    }
    JsonObject product(String code) {
        JsonObject p = products.get(code);
        if (p == null) throw new Refuse("产品不存在：" + code);
        return p;
    }
    void touch(JsonObject o) { o.addProperty("updateTime", now()); }

    /** The people of one role: "1" agent, "2" holders, "3" insured, "5" guardians. */
    List<JsonObject> people(JsonObject o, String userType) {
        List<JsonObject> list = new ArrayList<>();
        if ("1".equals(userType)) {
            JsonObject a = agentById(s(o, "agentId"));
            if (a != null) list.add(a);
            return list;
        }
        String key = "2".equals(userType) ? "holders" : "3".equals(userType) ? "insures" : "5".equals(userType) ? "tutors" : null;
        if (key != null && o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    /** A person in the Customer shape the app reads. */
    JsonObject customer(JsonObject p, String userType, JsonObject o, int index) {
        boolean agent = "1".equals(userType), agentFace = o.has("agentFace") && o.get("agentFace").getAsBoolean();
        String card = s(p, agent ? "cardNo" : "card"), mobile = s(p, "mobile", "");
        return obj("id", s(p, "id"), "name", s(p, "name"), "orderNo", s(o, "orderNo"), "card", card, "cardType", s(p, "cardType", "1"),
                "cardNoMask", mask(card, 6, 4), "cardNoMd5", hex("MD5", card), "cardNoKms", b64(card),
                "cardPositive", url(s(p, agent ? "idcardImg" : "cardPositive", "files/sample.png")),
                "cardNegative", url(s(p, agent ? "idcardBimg" : "cardNegative", "files/sample.png")), "birthday", birthday(card),
                "mobile", mobile, "mobileMask", mask(mobile, 3, 4), "mobileMd5", hex("MD5", mobile), "mobileKms", b64(mobile),
                "address", s(p, "address", ""), "customerIndex", Integer.toString(index), "type", userType, "userType", userType,
                "userTypeName", ROLE_NAMES.get(userType), "agentFace", agentFace,
                "face", agent ? agentFace : p.has("face") && p.get("face").getAsBoolean(), "userSign", userSign(s(p, "id")));
    }

    JsonArray customers(JsonObject o, String userType) {
        JsonArray a = new JsonArray();
        List<JsonObject> list = people(o, userType);
        for (int i = 0; i < list.size(); i++) a.add(customer(list.get(i), userType, o, i));
        return a;
    }

    /** The order's own fields, without the people lists or the stub's bookkeeping (keys starting with "_"). */
    JsonObject flat(JsonObject o) {
        JsonObject f = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String k = e.getKey();
            if (!k.startsWith("_") && !k.equals("holders") && !k.equals("insures") && !k.equals("tutors")) f.add(k, e.getValue());
        }
        JsonObject p = products.get(s(o, "productCode"));
        if (p != null) f.addProperty("productName", s(p, "productName"));
        return f;
    }

    /** An order as the lists read it: its fields plus the holders, insured and guardians (absent when the order has none). */
    JsonObject listItem(JsonObject o) {
        JsonObject f = flat(o);
        f.add("holders", customers(o, "2"));
        f.add("insures", customers(o, "3"));
        if (o.has("tutors")) f.add("tutors", customers(o, "5"));
        return f;
    }

    /** The order detail: the order as "orders", its agent, holders, insured and guardians. */
    JsonObject detail(JsonObject o) {
        JsonObject d = listItem(o);
        d.add("orders", flat(o));
        List<JsonObject> a = people(o, "1");
        if (!a.isEmpty()) d.add("agent", customer(a.get(0), "1", o, 0));
        return d;
    }

    // ---- record nodes ----
    /** The node's role for this order: an insured node goes to the guardian when the order has guardians. */
    String role(JsonObject o, JsonObject t) {
        String ut = s(t, "userType");
        return "3".equals(ut) && o.has("tutors") && o.getAsJsonArray("tutors").size() > 0 ? "5" : ut;
    }

    JsonObject template(JsonObject o, String nodeSeq) {
        for (JsonElement e : nodeTemplates)
            if (nodeSeq.equals(s(e.getAsJsonObject(), "nodeSeq")) && !people(o, role(o, e.getAsJsonObject())).isEmpty()) return e.getAsJsonObject();
        throw new Refuse("节点不存在：" + nodeSeq);
    }

    /** The node's files as OrderFile objects with full URLs. */
    JsonArray files(JsonObject t) {
        JsonArray out = new JsonArray();
        if (t.has("files")) for (JsonElement e : t.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            out.add(obj("code", s(f, "code", ""), "name", s(f, "name", ""), "path", url(s(f, "path")), "fileIndex", Integer.toString(out.size())));
        }
        return out;
    }

    JsonArray nodes(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodeTemplates) {
            JsonObject t = e.getAsJsonObject();
            String ut = role(o, t);
            List<JsonObject> who = people(o, ut);
            if (who.isEmpty()) continue;   // no one in that role on this order
            JsonObject person = customer(who.get(0), ut, o, 0);
            JsonArray files = files(t);
            JsonObject n = obj("id", s(o, "orderNo") + "-" + s(t, "nodeSeq"), "nodeUid", s(t, "nodeUid", ""), "nodeSeq", s(t, "nodeSeq"),
                    "nodeType", s(t, "nodeType"), "nodeName", s(t, "nodeName", ""), "nodeTxt", s(t, "nodeTxt", ""),
                    "copyProText", s(t, "copyProText", ""), "userType", ut, "autoCheckType", s(t, "autoCheckType", "1"),
                    "ansWork", s(t, "ansWork", ""), "ansNoWork", s(t, "ansNoWork", ""), "nodeAudioUrl", url(s(t, "audio", "")),
                    "fileJson", files.size() == 0 ? "" : files.toString(), "addFile", "", "orderNo", s(o, "orderNo"),
                    "createTime", s(o, "createTime", ""), "updateTime", s(o, "updateTime", ""), "userSign", s(person, "userSign"),
                    "__userInfo", person, "address", s(person, "address"), "antType", "1", "start", false, "ifSign", false,
                    "isFileImage", false, "imgs", new JsonArray());
            for (String k : new String[] {"videoStart", "message", "ocrResult", "serNo", "discernContent", "eventType", "text", "img"}) n.addProperty(k, "");
            for (String k : new String[] {"isCheck", "fileIndex", "discernType", "checkStatus", "done"}) n.addProperty(k, "0");
            for (String k : new String[] {"tkResult", "no", "textNo", "pageNo", "w", "h", "x", "y", "dpr"}) n.addProperty(k, 0);
            out.add(n);
        }
        return out;
    }

    // ---- room, stream and face-check parameters ----
    int roomId(JsonObject o) { return cfg("room").get("roomBase").getAsInt() + orders.indexOf(o) + 1; }

    /** A signed, expiring credential for a user id in the room service (HMAC-SHA256 with the seed's room secret). */
    String userSign(String userId) {
        try {
            JsonObject room = cfg("room");
            long exp = System.currentTimeMillis() / 1000 + 86400;
            String payload = s(room, "appId") + ":" + userId + ":" + exp;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(s(room, "secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "." + sig;
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    JsonObject roomConfig(JsonObject o, String userId) {
        return obj("appId", s(cfg("room"), "appId"), "roomId", roomId(o), "userId", userId, "userSign", userSign(userId));
    }

    JsonObject faceInput(JsonObject o, String userId) {
        JsonObject f = cfg("face");
        String nonce = random(32, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
        List<String> parts = new ArrayList<>(List.of(s(f, "appid"), userId, nonce, s(f, "apiVersion"), s(f, "ticket")));
        parts.sort(null);
        return obj("apiNonce", nonce, "apiVersion", s(f, "apiVersion"), "appid", s(f, "appid"), "faceId", "FACE" + random(24, "0123456789abcdef"),
                "licence", s(f, "licence"), "requestNo", s(o, "orderNo") + "-" + (++counter), "sign", hex("SHA-1", String.join("", parts)), "userId", userId);
    }

    /** The face-check role sent by the app ("1" holder, "2" insured, else the user type itself) as a user type. */
    static String userTypeOfRole(String role) { return "1".equals(role) ? "2" : "2".equals(role) ? "3" : role; }

    // ---- uploads ----
    String storeUpload(String name, byte[] bytes) {
        uploads.put(name, bytes);
        return url("files/up/" + name);
    }
    /** An upload this server handed out, by its full URL; refused otherwise. */
    byte[] upload(String fullUrl) {
        String prefix = url("files/up/");
        byte[] b = fullUrl != null && fullUrl.startsWith(prefix) ? uploads.get(fullUrl.substring(prefix.length())) : null;
        if (b == null) throw new Refuse("文件不存在：" + fullUrl);
        return b;
    }
    /** Whether the full URL names a file this server serves (seed file or upload). */
    boolean serves(String fullUrl) {
        String p = fullUrl == null || !fullUrl.startsWith(url("files/")) ? "" : fullUrl.substring(url("files/").length());
        return p.startsWith("up/") ? uploads.containsKey(p.substring(3)) : seedFile(p) != null;
    }
    File seedFile(String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) return null;
        File f = new File(filesDir, name);
        return f.isFile() ? f : null;
    }
    void checkSerNo(String serNo) {
        if (!serNos.contains(serNo)) throw new Refuse("流水号无效：" + serNo);
    }
}
