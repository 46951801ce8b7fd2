// Stand-in for the app's backend (test stub, not the real service): a small HTTP server on
// 127.0.0.1 that serves the endpoints of LoginApiService, UpdateApiService, UserApiService and
// OrderApiService, the files they download, and the two WeChat endpoints the share screen calls,
// with its state in memory, loaded from seed.json.
package backend;

import static backend.Store.obj;
import static backend.Store.s;

import backend.Store.Refuse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json;charset=utf-8";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Store st;
    private final Map<String, Route> routes = new HashMap<>();

    private interface Route { Object handle(Req r) throws Exception; }

    /** A reply that is sent as is, without the {httpCode, msg, data} envelope. */
    private record Raw(int status, String type, byte[] body, Map<String, String> headers) {}
    /** A page of a list: data plus current (page number) and size (page size). */
    private record Page(List<JsonObject> data, int current, int size) {}

    private static final class Req {
        String method, path, token, range;
        Map<String, String> q = new HashMap<>();
        byte[] body;

        String q(String k) {
            String v = q.get(k);
            if (v == null || v.isEmpty()) throw new Refuse("缺少参数：" + k);
            return v;
        }
        String text() { return new String(body, StandardCharsets.UTF_8); }
        /** The JSON body as an object or array; refused when it is not that. */
        <T extends JsonElement> T body(Class<T> c) {
            JsonElement e;
            try {
                e = JsonParser.parseString(text());
            } catch (RuntimeException x) {
                e = null;
            }
            if (!c.isInstance(e)) throw new Refuse("请求体格式错误");
            return c.cast(e);
        }
    }

    private BackendServer(File seedFile, int port) throws IOException {
        st = new Store(seedFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        st.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        routes();
    }

    /** Starts the server on an ephemeral port. */
    public static BackendServer start(File seedFile) throws IOException { return start(seedFile, 0); }

    /** Starts the server on the given port (0 = ephemeral). */
    public static BackendServer start(File seedFile, int port) throws IOException {
        BackendServer s = new BackendServer(seedFile, port);
        s.http.start();
        System.out.println("[backend] stand-in backend listening on " + s.baseUrl());
        return s;
    }

    /** E.g. "http://127.0.0.1:8089/". */
    public String baseUrl() { return st.base; }

    /** The last SMS code made for that mobile (login or account cancel), or null. */
    public String getLastCode(String mobile) { synchronized (st) { return st.lastCodes.get(mobile); } }

    /** A copy of an order's stored state (including what recordEnd stored under "_record"), or null. */
    public JsonObject getOrder(String orderNo) {
        synchronized (st) {
            for (JsonObject o : st.orders) if (orderNo.equals(s(o, "orderNo"))) return o.deepCopy();
            return null;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Usage: BackendServer [port (default 8089)] [seed.json (default stubs/backend/seed.json or ./seed.json)] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File seed = args.length > 1 ? new File(args[1]) : new File("seed.json").isFile() ? new File("seed.json") : new File("stubs/backend/seed.json");
        BackendServer s = start(seed, port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    // ------------------------------------------------------------------ HTTP plumbing
    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String p = ex.getRequestURI().getPath();
        r.path = p.startsWith("/") ? p.substring(1) : p;
        r.token = ex.getRequestHeaders().getFirst("token");
        r.range = ex.getRequestHeaders().getFirst("Range");
        parseForm(ex.getRequestURI().getRawQuery(), r.q);
        r.body = ex.getRequestBody().readAllBytes();
        Object out;
        try {
            Route route = routes.get(r.method + " " + r.path);
            if (route == null && r.path.startsWith("files/") && r.method.equals("GET")) route = this::file;
            if (route == null && r.path.startsWith("wxa/link/") && r.method.equals("GET")) route = this::wxLinkTarget;
            if (route == null) {
                boolean known = routes.containsKey("GET " + r.path) || routes.containsKey("POST " + r.path);
                out = json(known ? 405 : 404, envelope(known ? "405" : "404", known ? "不支持的请求方法" : "接口不存在：" + r.path, null));
            } else {
                synchronized (st) { out = route.handle(r); }
            }
        } catch (Refuse e) {
            out = json(200, envelope(e.code, e.getMessage(), null));
        } catch (Exception e) {
            e.printStackTrace();
            out = json(500, envelope("500", "服务器内部错误：" + e, null));
        }
        Raw raw;
        if (out instanceof Raw x) raw = x;
        else if (out instanceof Page pg) {
            JsonObject env = JsonParser.parseString(envelope("1", "success", GSON.toJsonTree(pg.data))).getAsJsonObject();
            env.addProperty("current", pg.current);
            env.addProperty("size", pg.size);
            raw = json(200, GSON.toJson(env));
        } else raw = json(200, envelope("1", "success", out == null ? null : GSON.toJsonTree(out)));
        System.out.println("[backend] " + r.method + " /" + r.path + " -> " + raw.status
                + (raw.type.equals(JSON) && raw.body.length < 300 ? " " + new String(raw.body, StandardCharsets.UTF_8) : ""));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
    }

    private static String envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("httpCode", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return GSON.toJson(o);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static Raw json(int status, String body) {
        return new Raw(status, JSON, body.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static Raw wx(JsonObject o) { return json(200, GSON.toJson(o)); }

    /** A plain HTML page that stands in for an agreement's real text. */
    private static Raw agreement(String title) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>本页仅为占位，代替" + title + "的正式文本。</p></body></html>";
        return new Raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static int intOf(JsonObject o, String k, int def) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException x) {
            throw new Refuse("参数格式错误：" + k);
        }
    }

    private JsonObject agent(Req r) { return st.agentByToken(r.token); }

    // ------------------------------------------------------------------ endpoints
    private void routes() {
        // ---- agreement pages opened from the login screen and the policy dialog (LoginUrlConstant)
        routes.put("GET user-agreement.html", r -> agreement("用户协议"));
        routes.put("GET privacy-agreement.html", r -> agreement("隐私政策"));
        // ---- login, agent, SMS, app version (LoginApiService, UserApiService, UpdateApiService)
        routes.put("GET alc/sms", r -> {
            String mobile = r.q("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Refuse("手机号格式错误");
            st.makeCode("login", mobile);
            return "验证码已发送";
        });
        routes.put("POST alc/userLogin", r -> {
            JsonObject b = r.body(JsonObject.class);
            String mobile = s(b, "mobile"), code = s(b, "code");
            if (mobile == null || code == null) throw new Refuse("请输入手机号和验证码");
            st.useCode("login", mobile, code);
            JsonObject a = st.agentByMobile(mobile);
            if (a == null) throw new Refuse("该手机号未注册");
            if (a.get("status").getAsInt() != 1) throw new Refuse("账号已注销或停用");
            String token = UUID.randomUUID().toString().replace("-", "");
            st.tokens.put(token, s(a, "id"));
            return token;
        });
        routes.put("GET acc/agentDetail", r -> {
            JsonObject a = agent(r), u = new JsonObject();
            u.addProperty("token", r.token);
            for (String k : new String[] {"id", "name", "cardNo", "mobile", "mobile1", "mobile2", "mobile3", "idcardEnd",
                    "occupationCardNo", "occupationEnd", "createTime", "updateTime"}) u.addProperty(k, s(a, k));
            for (String k : new String[] {"idcardImg", "idcardBimg", "occupationCardImg"}) u.addProperty(k, st.url(s(a, k)));
            u.addProperty("status", a.get("status").getAsInt());
            return u;
        });
        routes.put("GET acc/sms", r -> {
            String mobile = s(agent(r), "mobile");
            st.makeCode("cancel", mobile);
            return Store.mask(mobile, 3, 4);
        });
        routes.put("POST acc/cancel", r -> {
            JsonObject a = agent(r);
            Map<String, String> form = new HashMap<>();
            parseForm(r.text(), form);
            String code = form.get("code");
            if (code == null || code.isEmpty()) throw new Refuse("请输入验证码");
            st.useCode("cancel", s(a, "mobile"), code);
            a.addProperty("status", 2);
            a.addProperty("updateTime", Store.now());
            st.tokens.values().removeIf(id -> id.equals(s(a, "id")));
            return "账号已注销";
        });
        routes.put("GET alc/appVersion", r -> {
            JsonObject v = st.cfg("appVersion").getAsJsonObject(r.q("plat"));
            if (v == null) throw new Refuse("不支持的平台：" + r.q("plat"));
            JsonObject out = v.deepCopy();
            out.addProperty("upgradeUrl", st.url(s(v, "upgradeUrl")));
            return out;
        });

        // ---- order lists and actions
        routes.put("POST acc/orders", r -> page(r, false));
        routes.put("POST acc/myOrders", r -> page(r, true));
        routes.put("GET acc/receiveOrders", r -> {
            JsonObject a = agent(r), o = st.orderById(r.q("id"));
            if (Store.status(o) != Store.POOL || o.has("agentId") && !o.get("agentId").isJsonNull()) throw new Refuse("该订单已被领取");
            o.addProperty("agentId", s(a, "id"));
            o.addProperty("recordStatus", Store.TO_APPOINT);
            st.touch(o);
            return null;
        });
        routes.put("POST acc/orderemake", r -> {
            JsonObject a = agent(r), b = r.body(JsonObject.class);
            String id = s(b, "id"), time = s(b, "remake");
            if (id == null || time == null) throw new Refuse("缺少参数：id 或 remake");
            JsonObject o = st.orderById(id);
            if (!Store.mine(o, a)) throw new Refuse("无权操作该订单");
            int status = Store.status(o);
            if (status != Store.TO_APPOINT && status != Store.TO_RECORD) throw new Refuse("当前订单状态不能预约");
            try {
                LocalDateTime.parse(time, Store.TIME);
            } catch (RuntimeException e) {
                throw new Refuse("预约时间格式错误，应为 yyyy-MM-dd HH:mm:ss");
            }
            o.addProperty("remake", time);
            o.addProperty("recordStatus", Store.TO_RECORD);
            st.touch(o);
            return null;
        });
        routes.put("GET acc/orderDetail", r -> {
            JsonObject a = agent(r), o = st.visible(r.q("orderNo"), a);
            if (Store.mine(o, a)) st.focus.put(r.token, s(o, "orderNo"));
            return st.detail(o);
        });
        routes.put("GET acc/pro", r -> {
            agent(r);
            JsonObject p = st.product(r.q("productCode"));
            return obj("productCode", s(p, "productCode"), "productName", s(p, "productName"), "userNeed", s(p, "userNeed"),
                    "faceNeed", s(p, "faceNeed"), "id", "", "orderNo", "", "recordStatus", 0);
        });
        routes.put("GET acc/serNo", r -> {
            String a = s(agent(r), "id");
            String serNo = "SN" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + a + String.format("%04d", ++st.counter);
            st.serNos.add(serNo);
            return serNo;
        });
        routes.put("GET acc/asrParam", r -> { agent(r); return st.cfg("asr"); });

        // ---- recording room
        routes.put("GET acc/connect", r -> {
            JsonObject a = agent(r), o = st.own(r.q("orderNo"), a);
            st.focus.put(r.token, s(o, "orderNo"));
            return st.roomConfig(o, s(a, "id"));
        });
        routes.put("GET acc/shareConnect", r -> {
            JsonObject a = agent(r), o = st.own(r.q("orderNo"), a);
            return st.roomConfig(o, "share_" + s(a, "id"));
        });
        routes.put("GET acc/streamId", r -> {
            JsonObject a = agent(r), o = st.own(r.q("orderNo"), a);
            String id = s(st.cfg("room"), "appId") + "_" + st.roomId(o) + "_" + s(a, "id") + "_" + (++st.counter);
            o.addProperty("_streamId", id);
            return id;
        });
        routes.put("GET acc/nodes", r -> {
            JsonObject o = st.own(r.q("orderNo"), agent(r));
            st.focus.put(r.token, s(o, "orderNo"));
            return st.nodes(o);
        });
        routes.put("GET acc/startFaceSignApp", r -> {
            JsonObject a = agent(r), o = st.own(r.q("orderNo"), a);
            return st.faceInput(o, s(a, "id"));
        });
        routes.put("GET acc/startCustomApp", r -> {
            JsonObject o = st.own(r.q("orderNo"), agent(r));
            List<JsonObject> who = st.people(o, Store.userTypeOfRole(r.q("type")));
            if (who.isEmpty()) throw new Refuse("订单中没有该类型的客户：" + r.q("type"));
            return st.faceInput(o, s(who.get(0), "id"));
        });
        routes.put("GET acc/faceEnd", r -> {
            JsonObject o = st.own(r.q("orderNo"), agent(r));
            o.addProperty("agentFace", true);
            st.touch(o);
            return null;
        });
        routes.put("GET acc/faceCustomEnd", r -> {
            JsonObject o = st.own(r.q("orderNo"), agent(r));
            String ut = Store.userTypeOfRole(r.q("type"));
            List<JsonObject> who = st.people(o, ut);
            if (who.isEmpty()) throw new Refuse("订单中没有该类型的客户：" + r.q("type"));
            for (JsonObject p : who) p.addProperty("face", true);
            st.touch(o);
            return null;
        });
        routes.put("POST acc/idocr", r -> {
            agent(r);
            BufferedImage img = Docs.image(Docs.base64(r.text()));
            if (img == null) throw new Refuse("无法识别：上传的内容不是图片");
            String orderNo = st.focus.get(r.token);
            if (orderNo == null) throw new Refuse("未找到当前订单，请先进入录制");
            // Stand-in for the ID card reader: answers with the ID data of the current order's first holder.
            JsonObject p = st.people(st.order(orderNo), "2").get(0);
            String no = s(p, "card");
            return obj("name", s(p, "name"), "cardNo", no, "sex", Store.sex(no), "bithday", Store.birthday(no),
                    "address", s(p, "address"), "vaildDate", s(p, "validDate"));
        });
        routes.put("POST acc/saveSign", r -> {
            JsonObject o = roomOrder(r);
            JsonObject t = st.template(o, r.q("nodeSeq"));
            JsonObject b = r.body(JsonObject.class);
            byte[] bytes = Docs.base64(s(b, "fileBase64"));
            if (Docs.image(bytes) == null) throw new Refuse("签名不是有效的图片");
            String name = "sign_" + s(o, "orderNo") + "_" + r.q("nodeSeq") + "_" + (++st.counter) + ".png";
            String url = st.storeUpload(name, bytes);
            st.signatures.put(s(o, "orderNo") + ":" + st.role(o, t), url);
            return url;
        });
        routes.put("POST acc/saveTempWord", r -> {
            JsonObject o = roomOrder(r);
            st.template(o, r.q("nodeSeq"));
            JsonArray words = r.body(JsonArray.class), urls = new JsonArray();
            if (words.size() == 0) throw new Refuse("没有抄录内容");
            for (JsonElement w : words) {
                byte[] bytes = Docs.base64(w.isJsonNull() ? null : w.getAsString());
                if (Docs.image(bytes) == null) throw new Refuse("抄录内容不是有效的图片");
                urls.add(st.storeUpload("word_" + s(o, "orderNo") + "_" + r.q("nodeSeq") + "_" + (++st.counter) + ".png", bytes));
            }
            return urls;
        });
        routes.put("POST acc/coproFile", r -> {
            JsonObject o = roomOrder(r);
            st.template(o, r.q("nodeSeq"));
            List<BufferedImage> imgs = new ArrayList<>();
            for (JsonElement e : r.body(JsonArray.class)) {
                BufferedImage i = Docs.image(st.upload(e.getAsString()));
                if (i == null) throw new Refuse("文件不是图片：" + e.getAsString());
                imgs.add(i);
            }
            if (imgs.isEmpty()) throw new Refuse("没有抄录内容");
            return st.storeUpload("copy_" + s(o, "orderNo") + "_" + r.q("nodeSeq") + "_" + (++st.counter) + ".png", Docs.png(Docs.row(imgs)));
        });
        routes.put("POST acc/signFile", r -> {
            JsonObject o = roomOrder(r);
            JsonObject t = st.template(o, r.q("nodeSeq"));
            String ut = st.role(o, t), orderNo = s(o, "orderNo");
            String signUrl = st.signatures.get(orderNo + ":" + ut);
            if (signUrl == null) throw new Refuse("请先完成电子签名");
            JsonArray files = r.body(JsonArray.class);
            if (files.size() == 0) files = st.files(t);
            if (files.size() == 0) throw new Refuse("该节点没有需要签署的文件");
            JsonObject signer = st.people(o, ut).get(0);
            BufferedImage sign = Docs.image(st.upload(signUrl));
            JsonArray out = new JsonArray();
            for (JsonElement e : files) {
                JsonObject f = e.getAsJsonObject();
                if (!st.serves(s(f, "path"))) throw new Refuse("文件不存在：" + s(f, "path"));
                byte[] pdf = Docs.pdf(List.of("Signed document (stand-in backend)", "Order: " + orderNo, "Serial: " + r.q("serNo"),
                        "Node: " + r.q("nodeSeq") + "  Signer id: " + s(signer, "id") + "  User type: " + ut,
                        "Source: " + s(f, "path"), "Signed at: " + Store.now(), "Signature:"), sign);
                out.add(obj("code", s(f, "code", ""), "name", s(f, "name", ""), "fileIndex", Integer.toString(out.size()),
                        "path", st.storeUpload("signed_" + orderNo + "_" + r.q("nodeSeq") + "_" + (++st.counter) + ".pdf", pdf)));
            }
            o.add("_signed_" + r.q("nodeSeq"), out);
            return out;
        });
        routes.put("GET clc/setPage", r -> {
            String page = r.q("page");
            try {
                Float.parseFloat(page);
            } catch (NumberFormatException e) {
                throw new Refuse("页码格式错误");
            }
            st.pages.put(r.q("fno"), page);
            return null;
        });
        routes.put("GET clc/getPage", r -> Float.parseFloat(st.pages.getOrDefault(r.q("fno"), "0")));
        routes.put("POST acc/recordEnd", r -> {
            JsonObject o = roomOrder(r);
            String type = r.q("recordType");
            if (!Set.of("1", "2", "3").contains(type)) throw new Refuse("录制类型错误：" + type);
            int status = Store.status(o);
            if (status != Store.TO_RECORD && status != Store.TO_RECTIFY) throw new Refuse("当前订单状态不能提交录制");
            JsonObject b = r.body(JsonObject.class);
            if (s(b, "startTime") == null || s(b, "endTime") == null) throw new Refuse("缺少录制开始或结束时间");
            if (!b.has("items") || !b.get("items").isJsonArray() || b.getAsJsonArray("items").size() == 0) throw new Refuse("缺少录制节点");
            o.add("_record", obj("serNo", r.q("serNo"), "recordType", type, "receivedAt", Store.now(), "body", b));
            for (Map.Entry<String, JsonElement> e : obj("serNo", r.q("serNo"), "recordType", type, "recordStartTime", s(b, "startTime"),
                    "recordEndTime", s(b, "endTime"), "recordStatus", Store.RECORDED).entrySet()) o.add(e.getKey(), e.getValue());
            o.remove("rectMsg");
            st.touch(o);
            return null;
        });

        // ---- WeChat HTTP API (answered in WeChat's own JSON, no envelope)
        routes.put("GET cgi-bin/token", r -> {
            JsonObject wx = st.cfg("wx");
            if (!"client_credential".equals(r.q.get("grant_type"))) return wx(wxError(40002, "invalid grant_type"));
            if (!s(wx, "appid").equals(r.q.get("appid"))) return wx(wxError(40013, "invalid appid"));
            if (!s(wx, "secret").equals(r.q.get("secret"))) return wx(wxError(40125, "invalid appsecret"));
            String token = st.random(64, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_");
            int ttl = wx.get("tokenTtlSeconds").getAsInt();
            st.wxTokens.put(token, System.currentTimeMillis() + ttl * 1000L);
            // A successful token reply here also carries errcode, errmsg and an empty url_link,
            // fields that WeChat's token reply leaves out.
            return wx(obj("access_token", token, "expires_in", ttl, "errcode", 0, "errmsg", "ok", "url_link", ""));
        });
        routes.put("POST wxa/generate_urllink", r -> {
            Long exp = st.wxTokens.get(r.q.get("access_token"));
            if (exp == null || exp < System.currentTimeMillis()) return wx(wxError(40001, "invalid credential, access_token is invalid or not latest"));
            JsonObject b;
            try {
                b = r.body(JsonObject.class);
            } catch (Refuse e) {
                return wx(wxError(47001, "data format error"));
            }
            String env = s(b, "env_version", "release");
            if (!Set.of("release", "trial", "develop").contains(env)) return wx(wxError(40097, "invalid args: env_version"));
            String path = s(b, "path", "");
            if (path.startsWith("/")) return wx(wxError(40165, "invalid weapp pagepath"));
            String code = st.random(12, "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789");
            st.wxLinks.put(code, obj("path", path, "query", s(b, "query", ""), "env_version", env));
            // The link points back at this server, and opening it returns the stored path, query
            // and env_version as JSON, unlike a WeChat URL link, which opens the mini program.
            return wx(obj("errcode", 0, "errmsg", "ok", "url_link", st.url("wxa/link/" + code), "access_token", "", "expires_in", 0));
        });
    }

    private static JsonObject wxError(int code, String msg) { return obj("errcode", code, "errmsg", msg); }

    /** The agent's order named by the request, for calls made during a recording (serNo must be one this server issued). */
    private JsonObject roomOrder(Req r) {
        JsonObject o = st.own(r.q("orderNo"), agent(r));
        st.checkSerNo(r.q("serNo"));
        return o;
    }

    /** acc/orders (the pool, or the agent's orders in that status) and acc/myOrders (the agent's orders), paged. */
    private Page page(Req r, boolean onlyMine) {
        JsonObject a = agent(r), b = r.body(JsonObject.class);
        int status = intOf(b, "recordStatus", -1), pageNo = intOf(b, "pageNo", 1), size = intOf(b, "pageSize", 20);
        if (status < 0) throw new Refuse("缺少参数：recordStatus");
        if (pageNo < 1 || size < 1 || size > 100) throw new Refuse("分页参数错误");
        String no = s(b, "orderNo", "").trim();
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject o : st.orders) {
            if (Store.status(o) != status || !no.isEmpty() && !s(o, "orderNo").contains(no)) continue;
            if (Store.mine(o, a) || !onlyMine && status == Store.POOL) match.add(o);
        }
        match.sort(Comparator.comparing((JsonObject o) -> s(o, "createTime", "")).reversed());
        List<JsonObject> data = new ArrayList<>();
        for (int i = (pageNo - 1) * size; i < Math.min(match.size(), pageNo * size); i++) data.add(st.listItem(match.get(i)));
        return new Page(data, pageNo, size);
    }

    /** files/NAME from stubs/backend/files, files/up/NAME from the uploads; honours "Range: bytes=N-". */
    private Raw file(Req r) throws IOException {
        String name = r.path.substring("files/".length());
        byte[] b;
        if (name.startsWith("up/")) b = st.uploads.get(name.substring(3));
        else {
            File f = st.seedFile(name);
            b = f == null ? null : Files.readAllBytes(f.toPath());
        }
        if (b == null) return new Raw(404, "text/plain;charset=utf-8", ("not found: " + r.path).getBytes(StandardCharsets.UTF_8), Map.of());
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        if (r.range != null && r.range.matches("bytes=\\d+-")) {
            int from = Integer.parseInt(r.range.substring(6, r.range.length() - 1));
            if (from >= b.length) return new Raw(416, type, new byte[0], Map.of("Content-Range", "bytes */" + b.length));
            byte[] part = java.util.Arrays.copyOfRange(b, from, b.length);
            return new Raw(206, type, part, Map.of("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length, "Accept-Ranges", "bytes"));
        }
        return new Raw(200, type, b, Map.of("Accept-Ranges", "bytes"));
    }

    /** Where a generated WeChat URL link leads (the mini-program page and query it was made for). */
    private Raw wxLinkTarget(Req r) {
        JsonObject t = st.wxLinks.get(r.path.substring("wxa/link/".length()));
        return t == null ? new Raw(404, "text/plain;charset=utf-8", "link not found".getBytes(StandardCharsets.UTF_8), Map.of()) : wx(t);
    }
}
