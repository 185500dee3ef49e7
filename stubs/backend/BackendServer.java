// Stand-in for the app's REST backend (the gateway behind ApiService's api/... paths), which can't be had:
// an in-memory server on the JDK's com.sun.net.httpserver, listening on loopback only. This file holds the
// transport, the shared helpers (envelope, paging, JSON, parameters), the store, accounts and files;
// ContentApi.java serves the reference data (seed.json) and the content users create.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** One endpoint: answers the envelope (a map) for a request. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A failure the app shows: answered as success:false with this message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Object> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(100);
    private final SecureRandom random = new SecureRandom();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        loadSeed();
        accountRoutes();
        ContentApi.register(this);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("后端已启动：" + s.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verification code sent to this mobile (the SMS gateway is the log), or null. */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** The rows a table now holds (users, advice, ...), for a look from outside. */
    public synchronized List<Map<String, Object>> rows(String table) {
        return new ArrayList<>(table(table));
    }

    static void log(String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [backend] " + line);
    }

    // ---------------------------------------------------------------- transport

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("files/")) {
                byte[] data = files.get(path.substring(6));
                String type = data == null ? null : URLConnection.guessContentTypeFromName(path);
                send(ex, data == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        data == null ? "文件不存在".getBytes(StandardCharsets.UTF_8) : data);
                return;
            }
            Object answer;
            try {
                answer = dispatch(ex, path, body);
            } catch (Fail f) {
                answer = fail(f.getMessage());
            } catch (Exception e) {
                log("处理 " + path + " 出错：" + e);
                answer = fail("服务器错误，请稍后再试");
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object dispatch(HttpExchange ex, String path, byte[] body) throws Exception {
        if (!Arrays.asList("POST", "PUT", "GET").contains(ex.getRequestMethod())) {
            throw new Fail("不支持的请求方式");
        }
        Req r = new Req(ex, body);
        Route route = routes.get(path);
        int slash = path.lastIndexOf('/');
        if (route == null && slash > 0) {
            route = routes.get(path.substring(0, slash) + "/{id}");
            r.query.put("id", path.substring(slash + 1));
        }
        if (route == null) {
            throw new Fail("接口不存在：" + path);
        }
        return route.handle(r);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    /** A request: URL query parameters (UTF-8), else the fields of a JSON body; the raw body; the headers. */
    final class Req {
        final Map<String, String> query = new HashMap<>();
        final Map<String, Object> json;
        final byte[] body;
        final Headers headers;

        Req(HttpExchange ex, byte[] body) throws IOException {
            this.body = body;
            this.headers = ex.getRequestHeaders();
            String rawQuery = ex.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String text = new String(body, StandardCharsets.UTF_8).trim();
            try {
                json = text.startsWith("{") ? GSON.<Map<String, Object>>fromJson(text, new TypeToken<Map<String, Object>>() {
                }.getType()) : new HashMap<String, Object>();
            } catch (RuntimeException e) {
                throw new Fail("请求数据格式错误");
            }
        }

        /** The parameter, or null when absent. */
        String param(String key) {
            String v = query.get(key);
            return v != null || json.get(key) == null ? v : str(json, key);
        }

        /** The first of these parameters that is present and not blank, or null. */
        String first(String... keys) {
            for (String k : keys) {
                if (!blank(param(k))) {
                    return param(k);
                }
            }
            return null;
        }

        /** A parameter that must be present and not blank; otherwise the app is told {@code message}. */
        String need(String key, String message) {
            String v = param(key);
            if (blank(v)) {
                throw new Fail(message);
            }
            return v.trim();
        }

        Integer optInt(String key) {
            String v = param(key);
            try {
                return blank(v) ? null : Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail("参数格式错误：" + key);
            }
        }

        int intParam(String key, int def) {
            Integer v = optInt(key);
            return v == null ? def : v;
        }

        double doubleParam(String key) {
            try {
                return blank(param(key)) ? 0 : Double.parseDouble(param(key).trim());
            } catch (NumberFormatException e) {
                throw new Fail("参数格式错误：" + key);
            }
        }

        /** The id of the user whose login token came in the Authorization header (accepted, never required), or null. */
        Object tokenUser() {
            String token = headers.getFirst("Authorization");
            return token == null ? null : tokens.get(token.replaceFirst("^Bearer ", ""));
        }

        /** The user named by this parameter, else by the login token; fails if none or unknown. */
        Map<String, Object> user(String key) {
            String id = blank(param(key)) && tokenUser() != null ? tokenUser().toString() : param(key);
            if (blank(id)) {
                throw new Fail("请先登录");
            }
            Map<String, Object> u = row("users", id);
            if (u == null) {
                throw new Fail("用户不存在");
            }
            return u;
        }
    }

    // ---------------------------------------------------------------- helpers shared by all endpoints

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** A field as text ("" when absent); whole numbers read back from JSON print without ".0". */
    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : String.valueOf(v);
    }

    static long num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return Long.parseLong(str(m, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> ok(String message, Object content) {
        Map<String, Object> m = obj("code", "200", "message", message, "success", true);
        if (content != null) {
            m.put("content", content);
        }
        return m;
    }

    static Map<String, Object> fail(String message) {
        return obj("code", "500", "message", message, "success", false);
    }

    /** Newest first (createTime, then id, descending). */
    static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> num(a, "createTime") != num(b, "createTime")
                ? Long.compare(num(b, "createTime"), num(a, "createTime")) : Long.compare(num(b, "id"), num(a, "id")));
        return sorted;
    }

    /**
     * One page of rows (page from 1; without pageSize, everything) as the app's page object; the rows go under
     * each of listKeys (default "listData"), since screens read the same list under different names.
     */
    static Map<String, Object> page(Req r, List<Map<String, Object>> rows, String... listKeys) {
        int total = rows.size();
        int page = Math.max(1, r.intParam("page", 1));
        int size = r.intParam("pageSize", 0) > 0 ? r.intParam("pageSize", 0) : total;
        int pages = size == 0 ? 0 : (total + size - 1) / size;
        int from = Math.min(total, (page - 1) * Math.max(size, 1));
        List<Map<String, Object>> slice = new ArrayList<>(rows.subList(from, Math.min(total, from + size)));
        Map<String, Object> m = obj("currentPage", page, "pageSize", size, "totalCount", total, "total", total,
                "prevPage", page > 1 ? page - 1 : 0, "nextPage", page < pages ? page + 1 : 0, "totalPage", pages);
        for (String key : listKeys.length == 0 ? new String[]{"listData"} : listKeys) {
            m.put(key, slice);
        }
        return m;
    }

    // ---------------------------------------------------------------- store

    List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    Map<String, Object> row(String table, Object id) {
        for (Map<String, Object> m : table(table)) {
            if (str(m, "id").equals(String.valueOf(id).trim())) {
                return m;
            }
        }
        return null;
    }

    List<Map<String, Object>> where(String table, String key, Object value) {
        return table(table).stream().filter(m -> str(m, key).equals(String.valueOf(value))).collect(Collectors.toList());
    }

    /** Stores a new row with a fresh id (unique across users and all content) and the current time. */
    Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("id", ids.incrementAndGet());
        row.put("createTime", System.currentTimeMillis());
        table(table).add(row);
        return row;
    }

    String name(Object userId) {
        Map<String, Object> u = row("users", userId);
        return u == null ? "" : blank(str(u, "name")) ? str(u, "username") : str(u, "name");
    }

    String pic(Object userId) {
        Map<String, Object> u = row("users", userId);
        return u == null ? "" : str(u, "attr7");
    }

    private void loadSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            in = new FileInputStream("stubs/backend/seed.json");
        }
        Map<String, List<Map<String, Object>>> seed;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(reader, new TypeToken<Map<String, List<Map<String, Object>>>>() {
            }.getType());
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
            for (Map<String, Object> m : e.getValue()) {
                if (m.get("createTime") instanceof String) {
                    try {
                        m.put("createTime", day.parse((String) m.get("createTime")).getTime());
                    } catch (java.text.ParseException pe) {
                        throw new IOException("seed.json: bad date " + m.get("createTime"));
                    }
                }
            }
            table(e.getKey()).addAll(e.getValue());
        }
        int[] colours = {0x5c6bc0, 0xef6c00, 0x00897b, 0xc2185b}; // the seed's banner and advert images: a solid colour each
        int shade = 0;
        for (Map<String, Object> b : table("banners")) {
            files.put(((String) b.get("imageUrl")).substring(6), solidImage(colours[shade++ % colours.length]));
        }
        for (Map<String, Object> a : table("adverts")) {
            files.put(((String) a.get("pic")).substring(6), solidImage(colours[shade++ % colours.length]));
            a.put("pic", baseUrl() + a.get("pic"));
        }
    }

    private static byte[] solidImage(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[16 * 8];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 16, 8, pixels, 0, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- accounts, IM token, files

    private static final List<String> USER_TYPES = Arrays.asList("2", "5", "6", "7");
    private static final String[][] GROUPS = {{"farmer", "养殖户"}, {"vet", "兽医"}, {"petOwner", "宠物主人"}, {"other", "其他用户"}};

    /** The user registered with this mobile (the username), or null. */
    public Map<String, Object> userByMobile(String mobile) {
        List<Map<String, Object>> found = where("users", "username", mobile);
        return found.isEmpty() ? null : found.get(0);
    }

    private void useCode(String mobile, String code) {
        if (blank(code)) {
            throw new Fail("请输入验证码");
        }
        if (!code.trim().equals(codes.get(mobile))) {
            throw new Fail(codes.containsKey(mobile) ? "验证码错误" : "请先获取验证码");
        }
        codes.remove(mobile);
    }

    /** The user as LoginResponse.UserInfo2 reads it (the password is never sent back). */
    private Map<String, Object> userInfo(Map<String, Object> u) {
        int t = USER_TYPES.indexOf(str(u, "type"));
        String[] g = GROUPS[Math.max(t, 0)];
        return obj("id", str(u, "id"), "username", str(u, "username"), "password", "", "name", name(u.get("id")),
                "mobilePhone", str(u, "mobilePhone"), "type", str(u, "type"), "attr3", str(u, "attr3"), "attr7", str(u, "attr7"),
                "groupId", t + 1, "group", obj("id", t + 1, "parentId", -1, "code", g[0], "name", g[1], "path", "/" + g[0],
                        "description", "", "groupType", 1, "attr1", ""),
                "companyId", 0, "companyName", str(u, "companyName"), "companyCode", "", "description", str(u, "description"),
                "updTime", num(u, "updTime") > 0 ? num(u, "updTime") : num(u, "createTime"));
    }

    private void accountRoutes() {
        on("api/admin/user/verificationCode", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            if (!mobile.matches("1\\d{10}")) {
                throw new Fail("手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            log("短信网关：发送验证码 " + code + " 到 " + mobile);
            return ok("验证码已发送", null);
        });
        on("api/admin/user/register", r -> {
            Map<String, Object> u = new LinkedHashMap<>(r.json);
            if (u.containsKey("phone")) {
                u.put("mobile", u.remove("phone"));
            }
            String mobile = str(u, "mobile").trim();
            if (!USER_TYPES.contains(str(u, "type"))) {
                throw new Fail("用户类型不正确");
            }
            if (blank(mobile)) {
                throw new Fail("请输入手机号");
            }
            if (blank(str(u, "password"))) {
                throw new Fail("请输入密码");
            }
            if (userByMobile(mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            useCode(mobile, str(u, "verCode"));
            u.remove("verCode");
            u.put("username", mobile);
            u.put("mobilePhone", mobile);
            u.put("attr3", "0");
            u.put("attr7", "");
            insert("users", u);
            log("注册用户 " + u.get("id") + " " + mobile + " 类型 " + u.get("type"));
            return ok("注册成功", null);
        });
        on("api/auth/jwt/token", r -> {
            String username = r.need("username", "请输入手机号");
            String password = r.need("password", "请输入密码");
            Map<String, Object> u = userByMobile(username);
            if (u == null) {
                throw new Fail("用户不存在");
            }
            if (!password.equals(str(u, "password"))) {
                throw new Fail("密码错误");
            }
            String token = "t-" + u.get("id") + "-" + Long.toHexString(random.nextLong());
            tokens.put(token, u.get("id"));
            Map<String, Object> answer = ok("登录成功", obj("userInfo", userInfo(u)));
            answer.put("token", token);
            answer.put("isFirstLogin", true);
            return answer;
        });
        on("api/admin/user/forgetPwd", r -> {
            String mobile = r.need("phone", "请输入手机号");
            Map<String, Object> u = userByMobile(mobile);
            if (u == null) {
                throw new Fail("用户不存在");
            }
            String password = r.need("password", "请输入新密码");
            useCode(mobile, r.param("verifyCode"));
            u.put("password", password);
            u.put("updTime", System.currentTimeMillis());
            return ok("密码修改成功", null);
        });
        on("api/admin/user/update/{id}", r -> {
            Map<String, Object> u = row("users", r.need("id", "用户不存在"));
            if (u == null) {
                throw new Fail("用户不存在");
            }
            // only the profile fields and the attr3 role; id, username and password stay as stored
            for (String key : new String[]{"name", "attr3", "attr7", "description", "companyName"}) {
                if (r.json.containsKey(key)) {
                    u.put(key, str(r.json, key));
                }
            }
            u.put("updTime", System.currentTimeMillis());
            return ok("修改成功", null);
        });
        on("api/im/mobile/im/token", r -> {
            Map<String, Object> u = r.user("userId");
            String token = "im-" + u.get("id");
            Map<String, Object> answer = ok("", null);
            answer.put("token", token);
            answer.put("data", token);
            answer.put("isOk", true);
            return answer;
        });
        on("api/file/upload", r -> {
            String type = r.headers.getFirst("Content-Type");
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            String all = new String(r.body, StandardCharsets.ISO_8859_1);
            for (String part : b.find() ? all.split(Pattern.quote("--" + b.group(1))) : new String[0]) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !Pattern.compile("(?i)\\bname=\"file\"").matcher(part.substring(0, head)).find()) {
                    continue;
                }
                Matcher ext = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]{1,8})\"").matcher(part.substring(0, head));
                String name = ids.incrementAndGet() + (ext.find() ? ext.group(1).toLowerCase() : "");
                String data = part.substring(head + 4);
                files.put(name, (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data)
                        .getBytes(StandardCharsets.ISO_8859_1));
                return ok("上传成功", baseUrl() + "files/" + name);
            }
            throw new Fail("请选择要上传的文件");
        });
    }
}
