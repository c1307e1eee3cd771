/*
 * Stand-in for the app's back end (the "index.php?s=/Module/Controller/action" server that
 * com.dorrevik.service.DeviceApi and com.dorrevik.service.AccountService talk to). The real one
 * cannot be had, so this is a small working replacement on the JDK's HTTP server: no framework,
 * all state in memory, gone when it stops.
 *
 * Every route answers {"code":…, "msg":…, "data":…}: 200 is success, 401 is a missing or unknown
 * access_token (the code ResultTransformers.retryOnTokenError refreshes the token on), any other
 * code carries a message for the user. Verification codes are written to the log and kept for
 * tests (lastCode). Uploaded images are stored and served back by GET at /upload/<id>.jpg; a
 * box's QR image (its serial) is made and served by GET at /qrcode/<serial>.png.
 * Article pages (GET index.php?s=/Home/Article/get_article&id=N, or /Kang/Article/… for the Bluetooth
 * boxes' manuals) are plain HTML, not an envelope.
 *
 * Start alone:  java -cp target/classes:<gson jar>:<zxing core jar> stubserver.StubServer [port]   (default 8080)
 * In tests:     StubServer s = new StubServer(); int port = s.start(0); ... s.stop();
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    /** One route: reads the request, changes the state, returns the reply's data. */
    interface Route {
        JsonElement handle(Req r);
    }

    /** A failed request: the code and message go back in the envelope. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- state

    static class User {
        int uid;
        String countryCode = "", mobile = "", email = "", password = "";
        String nickname = "", headimgurl = "", birthday = "0000-00-00";
        String country = "", province = "", city = "";
        String unionid = "", openid = "", language = "en-us", registrationId = "";
        int sex;
        int pushSwitch = 1, timeoutPushSwitch = 1, timeoutPushType = 1;
        final List<JsonObject> pushTimes = new ArrayList<>();
    }

    static class Code {
        String code;
        long expires;
    }

    static class Patient {
        int cid, owner, sex;
        boolean self;
        String name = "", birthday = "", address = "", email = "", mobile = "", headimgurl = "", remark = "";
    }

    /** One user's hold on a device: role 1 admin, 2 member. */
    static class Binding {
        int uid, role, cid, pushId;
        String myName = "";
        final JsonObject push = new JsonObject();
        final List<JsonObject> emails = new ArrayList<>();
    }

    static class Device {
        int id, cells, netType;
        boolean kang, online;
        String sn, productSn, type, name, pic, firmware, address, crc;
        List<String> networkType;
        final LinkedHashMap<Integer, Binding> bindings = new LinkedHashMap<>();
        // Home box
        JsonObject plan;
        final Map<String, String> params = new LinkedHashMap<>();
        final JsonObject status = new JsonObject();
        int isAutomatic = 1, adjustType = 1, reboots;
        String adjustTime = "", tzDistrict = "", tzStr = "";
        final JsonObject emailNotice = new JsonObject();
        final List<String> noticeEmails = new ArrayList<>();
        final JsonObject phoneNotice = new JsonObject();
        final JsonArray noticePhones = new JsonArray();
        // both families
        final Map<String, JsonArray> tlv = new HashMap<>();
        final List<JsonObject> logs = new ArrayList<>();
        final Map<Integer, JsonObject> contacts = new LinkedHashMap<>();
        // Kang box
        final Map<String, String> kv = new LinkedHashMap<>();
        final java.util.TreeMap<Integer, JsonObject> alarms = new java.util.TreeMap<>();
        final JsonObject info = new JsonObject();
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<Integer, Patient> patients = new LinkedHashMap<>();
    final Map<Integer, Device> devices = new LinkedHashMap<>();
    final Map<Integer, List<String>> history = new HashMap<>();
    final Map<Integer, byte[]> files = new HashMap<>();
    final Map<Integer, JsonObject> reports = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<String> log = new ArrayList<>();
    int nextUid = 10001, nextCid = 1, nextFile = 1, nextRecord = 1, nextPush = 1, nextAlarm = 1,
            nextPlan = 1, nextEmail = 1, nextContact = 1;

    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    public StubServer() {
        for (JsonObject d : Catalog.devices()) {
            Device dev = new Device();
            dev.id = d.get("id").getAsInt();
            dev.sn = d.get("device_sn").getAsString();
            dev.productSn = d.get("product_sn").getAsString();
            dev.type = d.get("type").getAsString();
            dev.name = d.get("device_name").getAsString();
            dev.pic = d.get("pic").getAsString();
            dev.firmware = d.get("firmware_version").getAsString();
            dev.address = d.get("address").getAsString();
            dev.crc = d.get("crc").getAsString();
            dev.cells = d.get("cells").getAsInt();
            dev.netType = d.get("net_type").getAsInt();
            dev.kang = d.get("kang").getAsBoolean();
            // A Wi-Fi/GSM box is switched on and reports to the server; a Bluetooth box only reaches the phone.
            dev.online = !dev.kang;
            dev.networkType = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("network_type")) {
                dev.networkType.add(e.getAsString());
            }
            HomeDeviceRoutes.factoryState(dev);
            devices.put(dev.id, dev);
        }
        AccountRoutes.register(this);
        HomeDeviceRoutes.register(this);
        KangRoutes.register(this);
        PushRoutes.register(this);
    }

    void route(String s, Route r) {
        routes.put(s, r);
    }

    /** Route names served, e.g. "Home/User/login". */
    public java.util.Set<String> routeNames() {
        return routes.keySet();
    }

    /** The last verification code sent to the account (phone number or e-mail), or null. */
    public synchronized String lastCode(String account) {
        return lastCodes.get(account);
    }

    /** The feedback received so far, each as its JSON text (uid, content, imgs, contact, time). */
    public synchronized List<String> feedback() {
        List<String> list = new ArrayList<>();
        for (JsonObject f : feedback) {
            list.add(f.toString());
        }
        return list;
    }

    /** Switches the box with the serial on or off, as its owner would: it reports online or offline. */
    public synchronized void switchBox(String sn, boolean on) {
        device(sn).online = on;
        log("device " + sn + " switched " + (on ? "on" : "off"));
    }

    /** How many images have been uploaded. */
    public synchronized int uploadCount() {
        return files.size();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        log("listening on http://127.0.0.1:" + http.getAddress().getPort() + "/");
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new StubServer().start(port);
    }

    synchronized void log(String line) {
        String stamped = new SimpleDateFormat("HH:mm:ss").format(new Date()) + " [stubserver] " + line;
        log.add(stamped);
        System.out.println(stamped);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/upload/")) {
                serveFile(ex, path);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/qrcode/")) {
                serveQrCode(ex, path.substring("/qrcode/".length()).replace(".png", ""));
                return;
            }
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            if ("GET".equals(ex.getRequestMethod()) && path.equals("/verify_email")) {
                String done;
                synchronized (this) {
                    done = PushRoutes.verifyEmail(this, query.get("e_id"), query.get("key"));
                }
                send(ex, 200, "text/plain; charset=utf-8", done.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && ("/Home/Article/get_article".equals(query.get("s"))
                    || "/Kang/Article/get_article".equals(query.get("s")))) {
                serveArticle(ex, query.get("id"));
                return;
            }
            String s = query.get("s");
            if (s != null && s.startsWith("/")) {
                s = s.substring(1);
            }
            Route route = s == null ? null : routes.get(s);
            if (route == null) {
                send(ex, 404, "application/json; charset=utf-8", envelope(404, "no such route: " + s, null));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Req req = null;
            byte[] reply;
            synchronized (this) {
                try {
                    req = new Req(this, ex, body);
                    JsonElement data = route.handle(req);
                    reply = envelope(200, "ok", data);
                } catch (Fail f) {
                    reply = envelope(f.code, f.getMessage(), null);
                }
            }
            String line = s + " <- " + (req == null ? "?" : req.describe()) + " -> "
                    + new String(reply, StandardCharsets.UTF_8);
            log(line.length() > 600 ? line.substring(0, 600) + "…" : line);
            send(ex, 200, "application/json; charset=utf-8", reply);
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "application/json; charset=utf-8", envelope(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private byte[] envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** The article page with the given id (Catalog.articles) as plain HTML: its title and text. */
    private void serveArticle(HttpExchange ex, String id) throws IOException {
        for (String[] a : Catalog.articles()) {
            if (a[0].equals(id)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + a[1] + "</title></head>"
                        + "<body><h1>" + a[1] + "</h1><p>" + a[2] + "</p></body></html>";
                log("Home/Article/get_article <- id=" + id + " -> " + a[1]);
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        log("Home/Article/get_article <- id=" + id + " -> not found");
        send(ex, 404, "text/plain; charset=utf-8", ("no article " + id).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring("/upload/".length());
        int dot = name.indexOf('.');
        byte[] bytes = null;
        try {
            synchronized (this) {
                bytes = files.get(Integer.parseInt(dot < 0 ? name : name.substring(0, dot)));
            }
        } catch (NumberFormatException ignored) {
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/jpeg", bytes);
        }
        ex.close();
    }

    /** A QR image (PNG) of the serial. */
    private static void serveQrCode(HttpExchange ex, String sn) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(sn, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } catch (WriterException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** One request: form fields, a JSON body or multipart parts, read by name. */
    static class Req {
        final StubServer server;
        final String host;
        final Map<String, String> form;
        final JsonObject json;
        final List<byte[]> files = new ArrayList<>();

        Req(StubServer server, HttpExchange ex, byte[] body) {
            this.server = server;
            String h = ex.getRequestHeaders().getFirst("Host");
            this.host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            Map<String, String> f = new LinkedHashMap<>();
            JsonObject j = null;
            if (type.startsWith("application/json")) {
                JsonElement e;
                try {
                    e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (com.google.gson.JsonParseException bad) {
                    throw new Fail(400, "body is not JSON: " + bad.getMessage());
                }
                j = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(type, body, f);
            } else {
                f = parseForm(new String(body, StandardCharsets.UTF_8));
            }
            this.form = f;
            this.json = j;
        }

        private void parseMultipart(String type, byte[] body, Map<String, String> f) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                throw new Fail(400, "multipart without boundary");
            }
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int contentStart = headEnd + 4;
                int contentEnd = next - 2; // CRLF before the next delimiter
                byte[] content = java.util.Arrays.copyOfRange(body, contentStart, Math.max(contentStart, contentEnd));
                String name = headerParam(head, "name");
                if (headerParam(head, "filename") != null) {
                    files.add(content);
                } else if (name != null) {
                    f.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String headerParam(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int k = 0; k < needle.length; k++) {
                    if (hay[i + k] != needle[k]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        /** The named field (form field or top-level JSON value), null when absent or JSON null. */
        String p(String name) {
            if (json != null) {
                JsonElement e = json.get(name);
                if (e == null || e.isJsonNull()) {
                    return null;
                }
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return form.get(name);
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null ? def : v;
        }

        boolean has(String name) {
            return p(name) != null;
        }

        int i(String name, int def) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, name + " is not a number: " + v);
            }
        }

        int need(String name) {
            if (!has(name)) {
                throw new Fail(400, name + " is required");
            }
            return i(name, 0);
        }

        String needS(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(400, name + " is required");
            }
            return v.trim();
        }

        JsonArray arr(String name) {
            if (json == null || json.get(name) == null || !json.get(name).isJsonArray()) {
                return new JsonArray();
            }
            return json.getAsJsonArray(name);
        }

        String describe() {
            if (json != null) {
                return json.toString();
            }
            return form + (files.isEmpty() ? "" : " +" + files.size() + " file(s)");
        }
    }

    // ---------------------------------------------------------------- shared helpers

    /** The user the request's access_token belongs to; 401 when missing, unknown or not uid's. */
    User auth(Req r) {
        String token = r.p("access_token");
        Integer uid = token == null ? null : tokens.get(token);
        if (uid == null || !users.containsKey(uid)) {
            throw new Fail(401, "access_token invalid or expired");
        }
        String claimed = r.p("uid");
        if (claimed != null && !claimed.isEmpty() && !claimed.equals(String.valueOf(uid))) {
            throw new Fail(401, "access_token does not belong to uid " + claimed);
        }
        return users.get(uid);
    }

    String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.uid);
        return token;
    }

    String newCode(String account, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        Code c = new Code();
        c.code = code;
        c.expires = System.currentTimeMillis() + CODE_LIFETIME_MS;
        codes.put(account + "|" + type, c);
        lastCodes.put(account, code);
        log("verification code for " + account + " (type " + type + "): " + code);
        return code;
    }

    /** Checks the code sent to account for type; consume drops it once the action is done. */
    void checkCode(String account, String type, String code, boolean consume) {
        Code c = codes.get(account + "|" + type);
        if (c == null || c.expires < System.currentTimeMillis() || code == null || !c.code.equals(code.trim())) {
            throw new Fail(400, "verification code is wrong or expired");
        }
        if (consume) {
            codes.remove(account + "|" + type);
        }
    }

    User userByAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (account.equalsIgnoreCase(u.mobile) || account.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    Device device(int id) {
        Device d = devices.get(id);
        if (d == null) {
            throw new Fail(404, "no device " + id);
        }
        return d;
    }

    Device device(String id) {
        if (id == null || id.trim().isEmpty()) {
            throw new Fail(400, "device id is required");
        }
        try {
            return device(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            Device d = deviceBySn(id);
            if (d == null) {
                throw new Fail(404, "no device " + id);
            }
            return d;
        }
    }

    Device deviceBySn(String sn) {
        if (sn == null) {
            return null;
        }
        for (Device d : devices.values()) {
            if (sn.trim().equalsIgnoreCase(d.sn) || sn.trim().equalsIgnoreCase(d.productSn)) {
                return d;
            }
        }
        return null;
    }

    /** The caller's binding of the device; 403 when the caller has not bound it. */
    Binding bound(Device d, User u) {
        Binding b = d.bindings.get(u.uid);
        if (b == null) {
            throw new Fail(403, "device " + d.id + " is not bound to you");
        }
        return b;
    }

    Binding admin(Device d, User u) {
        Binding b = bound(d, u);
        if (b.role != 1) {
            throw new Fail(403, "only the device's admin may do this");
        }
        return b;
    }

    Binding bind(Device d, User u) {
        Binding b = d.bindings.get(u.uid);
        if (b == null) {
            b = new Binding();
            b.uid = u.uid;
            b.role = d.bindings.isEmpty() ? 1 : 2;
            b.myName = d.name;
            b.pushId = nextPush++;
            PushRoutes.defaults(b.push);
            d.bindings.put(u.uid, b);
            List<String> h = history.computeIfAbsent(u.uid, k -> new ArrayList<>());
            if (!h.contains(d.sn)) {
                h.add(d.sn);
            }
        }
        return b;
    }

    Patient patient(int cid) {
        Patient p = patients.get(cid);
        if (p == null) {
            throw new Fail(404, "no patient " + cid);
        }
        return p;
    }

    /** Patients the user sees: own ones and those linked to the user's devices by anyone. */
    List<Patient> visiblePatients(User u) {
        List<Patient> list = new ArrayList<>();
        for (Patient p : patients.values()) {
            if (p.owner == u.uid) {
                list.add(p);
            }
        }
        for (Device d : devices.values()) {
            if (!d.bindings.containsKey(u.uid)) {
                continue;
            }
            for (Binding b : d.bindings.values()) {
                Patient p = patients.get(b.cid);
                if (p != null && !list.contains(p)) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    boolean canSee(User u, int cid) {
        for (Patient p : visiblePatients(u)) {
            if (p.cid == cid) {
                return true;
            }
        }
        return false;
    }

    String fileUrl(Req r, int imgId) {
        return "http://" + r.host + "/upload/" + imgId + ".jpg";
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A JSON object from key/value pairs; values may be JsonElement, Number, Boolean, String, Collection. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(j, (String) kv[i], kv[i + 1]);
        }
        return j;
    }

    static void put(JsonObject j, String k, Object v) {
        if (v == null) {
            j.add(k, JsonNull.INSTANCE);
        } else if (v instanceof JsonElement) {
            j.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            j.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            j.addProperty(k, (Boolean) v);
        } else if (v instanceof Collection) {
            j.add(k, GSON.toJsonTree(v));
        } else {
            j.addProperty(k, v.toString());
        }
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static String str(JsonObject j, String k, String def) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? def : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static int num(JsonObject j, String k, int def) {
        String s = str(j, k, null);
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonPrimitive s(String v) {
        return new JsonPrimitive(v == null ? "" : v);
    }

    static JsonObject copy(JsonObject j) {
        return j == null ? null : j.deepCopy();
    }
}
