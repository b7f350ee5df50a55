/*
 * Stand-in for the dealer server (the replacement of the real back end, not the real one): a small
 * HTTP server on the JDK's com.sun.net.httpserver and Gson that answers the app's calls from an
 * in-memory store loaded from stubs/server/data.json. Every call is a POST of the app's PostData
 * envelope (time, token, userId, reqData, sign) and is answered with the app's envelope
 * {"repCode","repMsg","repData"}; uploaded pictures and the two web pages are served with GET.
 * The host of a URL is ignored: only the path routes, with or without the "zuul/dealer/" prefix.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DealerServer implements HttpHandler {

    /** A refused call: answered with repCode and the Chinese repMsg the app shows. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final String OK = "0000";
    static final String BAD_PARAM = "1001";
    static final String BAD_LOGIN = "1002";
    static final String BAD_CODE = "1003";
    static final String NOT_FOUND = "1004";
    static final String BAD_STATE = "1005";
    static final String BAD_TOKEN = "1011";
    static final long SMS_VALID_MS = 5 * 60 * 1000L;
    static final long RESET_VALID_MS = 10 * 60 * 1000L;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    /**
     * The store is read once from data.json, and every later change (tokens, passwords, orders,
     * receivers, pictures, uploads) lives only in memory, because nothing here writes back to the
     * file. Each start therefore begins again from the file's contents, unlike a back end that
     * keeps its data between runs.
     */
    private final JsonObject store;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();          // token -> userId
    private final Map<String, JsonObject> smsCodes = new HashMap<>();    // msgId -> {mobile, code, expires}
    private final Map<String, String> smsOutbox = new HashMap<>();       // mobile -> last code sent
    private final Map<String, JsonObject> resetTickets = new HashMap<>(); // requestTime -> {mobile, expires}
    private long lastId = 90000;
    private HttpServer http;
    private ExecutorService executor;

    DealerServer(JsonObject store) {
        this.store = store;
        JsonObject seeded = store.has("files") ? store.getAsJsonObject("files") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seeded.entrySet()) {
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
    }

    // ------------------------------------------------------------------ start / stop

    /** Starts on the loopback interface; port 0 takes any free port. */
    public static DealerServer start(int port) throws IOException {
        DealerServer server = new DealerServer(loadData());
        // The server listens on the loopback address only, so only clients on the same host can
        // connect to it, unlike a back end that the app reaches over the network.
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server);
        server.executor = Executors.newFixedThreadPool(4);
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    /** stubs/server/data.json under the working directory. */
    static JsonObject loadData() throws IOException {
        String text = new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The SMS gateway's outbox, kept for the tests: the last code sent to a mobile (also printed to the log). */
    public synchronized String lastSmsCode(String mobile) {
        return smsOutbox.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        DealerServer server = start(port);
        System.out.println("dealer server at " + server.baseUrl());
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith("zuul/dealer/")) {
                path = path.substring("zuul/dealer/".length());
            }
            if ("GET".equals(exchange.getRequestMethod())) {
                get(exchange, path);
            } else {
                post(exchange, path);
            }
        } finally {
            exchange.close();
        }
    }

    private void get(HttpExchange exchange, String path) throws IOException {
        if (path.startsWith("s3/public/get/")) {
            byte[] bytes;
            synchronized (this) {
                bytes = files.get(path.substring("s3/public/get/".length()));
            }
            if (bytes == null) {
                send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, contentType(bytes), bytes);
            }
            return;
        }
        if (path.equals("html/APP/app.html") || path.equals("html/APP/distributorApp.html")) {
            String userId = query(exchange.getRequestURI().getRawQuery(), "userId");
            String html;
            synchronized (this) {
                html = page(path.endsWith("distributorApp.html"), userId);
            }
            send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private void post(HttpExchange exchange, String path) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            JsonObject envelope = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement repData;
            synchronized (this) {
                repData = dispatch(path, envelope);
            }
            answer.addProperty("repCode", OK);
            answer.addProperty("repMsg", "操作成功");
            answer.add("repData", repData == null ? JsonNull.INSTANCE : repData);
        } catch (ApiError e) {
            if (NOT_FOUND.equals(e.code) && e.getMessage().equals("接口不存在")) {
                status = 404;
            }
            answer.addProperty("repCode", e.code);
            answer.addProperty("repMsg", e.getMessage());
            answer.add("repData", JsonNull.INSTANCE);
        }
        System.out.println("[dealer-server] POST /" + path + " -> " + answer.get("repCode").getAsString());
        send(exchange, status, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String query(String rawQuery, String key) throws IOException {
        if (rawQuery == null) {
            return "";
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }

    private static String contentType(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P') {
            return "image/png";
        }
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ routing

    JsonElement dispatch(String path, JsonObject envelope) {
        JsonObject req = reqData(envelope);
        switch (path) {
            case "index/home": return home();
            case "index/checkEditionInformation": return version(req);
            case "user/login/name": return loginByName(req);
            case "user/login/mobile": return loginByMobile(req);
            case "sms/sendCode": return sendCode(req);
            case "sms/verifyCode": return verifyCode(req);
            case "user/resetpassword": return resetPassword(req);
            default:
                break;
        }
        JsonObject user = user(envelope);
        switch (path) {
            case "index/getVehicleCount": return vehicleCount(user);
            case "user/updatePassword": return changePassword(user, req);
            case "my/getScreen": return stockFilter(user);
            case "my/screenTransportOrder": return transportFilterDto(user);
            case "my/carDetail":
            case "my/getEditParamenter": return carDetail(vehicle(user, param(req, "vehicleId")));
            case "my/keepEditParamenter": return keepEdit(user, req);
            case "my/updateLockStatus": return updateLock(user, req);
            case "my/getByBrandToYear": return years(req);
            case "my/orderTransport": return orderForm(vehicle(user, param(req, "vehicleId")));
            case "my/sureOrder": return sureOrder(user, req);
            case "my/updateVehiclePath": return addPicture(user, req);
            case "my/deleteVehiclePath": return deletePicture(user, req);
            case "my/cancelOrder": return cancelOrder(user, req);
            case "my/incomeDetialForward": return planDetail(user, plan(user, param(req, "deliveryId")));
            case "my/distributionDriver": return driverInfo(req);
            case "my/checkDriver": return checkDriver(user, req);
            case "my/outWarehouseIncomeDetial": return vehicleRecords(vehicle(user, param(req, "vehicleId")));
            case "my/upIdentityCard": return upIdentityCard(user, req);
            case "my/allIncomeVehicleCount": return incomeCount(user);
            case "my/sureIncomeVehicle": return sureIncome(user, req);
            case "my/batchIncomeDetial": return batchRecords(user, req);
            case "my/batchSureIncomeVehicle": return batchSureIncome(user, req);
            case "my/stock": return stockList(user, req);
            case "my/choseIncomeForward": return receiverList(user, req);
            case "my/getTransportOrder": return transportOrders(user, req);
            case "my/incomeVehicle": return incomePlans(user, req);
            case "my/warehouse": return page(warehouseRows(user), req);
            case "my/cooperationBank": return banks();
            case "my/addIncomePerson": return addReceiver(user, req);
            case "s3/public/put": return upload(req);
            default:
                throw new ApiError(NOT_FOUND, "接口不存在");
        }
    }

    /** reqData, sent as a JSON object; none when absent. */
    private static JsonObject reqData(JsonObject envelope) {
        JsonElement e = envelope.get("reqData");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private JsonObject user(JsonObject envelope) {
        String userId = tokens.get(asText(envelope, "token"));
        if (userId == null) {
            throw new ApiError(BAD_TOKEN, "登录已失效，请重新登录");
        }
        return find("users", "userId", userId);
    }

    // ------------------------------------------------------------------ account

    private JsonElement home() {
        JsonArray pictures = new JsonArray();
        for (JsonObject banner : list("banners")) {
            JsonObject item = new JsonObject();
            item.addProperty("picturePath", url(asText(banner, "picturePath")));
            pictures.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.add("advertisement", pictures);
        return bean;
    }

    private JsonElement version(JsonObject req) {
        JsonObject versions = store.getAsJsonObject("versions");
        JsonObject release = versions.has(param(req, "type")) ? versions.getAsJsonObject(param(req, "type")) : null;
        if (release == null) {
            throw new ApiError(NOT_FOUND, "暂无版本信息");
        }
        JsonObject appRelease = release.deepCopy();
        appRelease.addProperty("downloadUrl", url(asText(release, "downloadUrl")));
        JsonObject dto = new JsonObject();
        dto.add("appRelease", appRelease);
        return dto;
    }

    private JsonElement loginByName(JsonObject req) {
        JsonObject user = find("users", "accountName", param(req, "accountName"));
        if (user == null || !asText(user, "password").equals(param(req, "password"))) {
            throw new ApiError(BAD_LOGIN, "账号或密码错误");
        }
        return login(user);
    }

    private JsonElement loginByMobile(JsonObject req) {
        String mobile = param(req, "mobile");
        JsonObject sms = smsCodes.get(param(req, "msgId"));
        if (sms == null || !asText(sms, "mobile").equals(mobile) || !asText(sms, "code").equals(param(req, "code"))
                || sms.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw new ApiError(BAD_CODE, "验证码错误或已过期");
        }
        smsCodes.remove(param(req, "msgId"));
        JsonObject user = find("users", "mobile", mobile);
        if (user == null) {
            throw new ApiError(BAD_LOGIN, "该手机号未注册");
        }
        return login(user);
    }

    private JsonElement login(JsonObject user) {
        String token = hex(16);
        tokens.put(token, asText(user, "userId"));
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"userId", "isGroup", "receiveCarPermission", "name", "mobile", "company", "group"}) {
            bean.addProperty(key, asText(user, key));
        }
        bean.addProperty("token", token);
        return bean;
    }

    private JsonElement sendCode(JsonObject req) {
        String mobile = param(req, "mobile");
        if (find("users", "mobile", mobile) == null) {
            throw new ApiError(NOT_FOUND, "该手机号未注册");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        String msgId = hex(8);
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("code", code);
        sms.addProperty("expires", System.currentTimeMillis() + SMS_VALID_MS);
        smsCodes.put(msgId, sms);
        smsOutbox.put(mobile, code);
        // No text message is sent, unlike a real SMS gateway. The six-digit code is only printed
        // to this log and kept in smsOutbox, so a client can learn it only from the log or through
        // lastSmsCode.
        System.out.println("[dealer-server] SMS to " + mobile + ": 验证码 " + code + " (msg_id " + msgId + ")");
        JsonObject identity = new JsonObject();
        identity.addProperty("msg_id", msgId);
        return identity;
    }

    private JsonElement verifyCode(JsonObject req) {
        JsonObject sms = smsCodes.get(param(req, "msgId"));
        if (sms == null || !asText(sms, "code").equals(param(req, "code")) || sms.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw new ApiError(BAD_CODE, "验证码错误或已过期");
        }
        smsCodes.remove(param(req, "msgId"));
        String requestTime = String.valueOf(System.currentTimeMillis()) + random.nextInt(1000);
        JsonObject ticket = new JsonObject();
        ticket.addProperty("mobile", asText(sms, "mobile"));
        ticket.addProperty("expires", System.currentTimeMillis() + RESET_VALID_MS);
        resetTickets.put(requestTime, ticket);
        JsonObject identity = new JsonObject();
        identity.addProperty("requestTime", requestTime);
        return identity;
    }

    /** Resets a forgotten password: the requestTime of a verified code, its mobile, the new password. */
    private JsonElement resetPassword(JsonObject req) {
        JsonObject ticket = resetTickets.get(param(req, "requestTime"));
        if (ticket == null || !asText(ticket, "mobile").equals(param(req, "mobile"))
                || ticket.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw new ApiError(BAD_CODE, "验证已过期，请重新获取验证码");
        }
        JsonObject user = find("users", "mobile", param(req, "mobile"));
        if (user == null) {
            throw new ApiError(NOT_FOUND, "该手机号未注册");
        }
        resetTickets.remove(param(req, "requestTime"));
        user.addProperty("password", param(req, "newPassword"));
        return null;
    }

    /** Changes the logged-in user's password from oldPassword to newPassword. */
    private JsonElement changePassword(JsonObject user, JsonObject req) {
        if (!asText(user, "password").equals(param(req, "oldPassword"))) {
            throw new ApiError(BAD_LOGIN, "原密码错误");
        }
        user.addProperty("password", param(req, "newPassword"));
        return null;
    }

    // ------------------------------------------------------------------ home counts

    private JsonElement vehicleCount(JsonObject user) {
        int stock = 0;
        int out = 0;
        for (JsonObject v : vehicles(user)) {
            String status = asText(v, "vehicleStatus");
            if (status.equals("0") || status.equals("1")) {
                stock++;
            } else if (status.equals("2") || status.equals("3")) {
                out++;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("currentStock", stock);
        bean.addProperty("waitIncomeVehilce", waitingIncome(user));
        bean.addProperty("waitOutWarehouse", out);
        return bean;
    }

    private JsonElement incomeCount(JsonObject user) {
        JsonObject dto = new JsonObject();
        dto.addProperty("count", waitingIncome(user));
        return dto;
    }

    /** Vehicles of the plans the user receives that are on their way (awaiting receipt). */
    private int waitingIncome(JsonObject user) {
        int count = 0;
        for (JsonObject plan : list("deliveryPlans")) {
            if (!asText(plan, "incomeDealerId").equals(asText(user, "dealerId")) || asText(user, "dealerId").isEmpty()) {
                continue;
            }
            for (JsonElement id : plan.getAsJsonArray("vehicles")) {
                JsonObject v = find("vehicles", "id", id.getAsString());
                if (awaitingReceipt(asText(v, "vehicleStatus"))) {
                    count++;
                }
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ filters and catalogue

    private JsonElement stockFilter(JsonObject user) {
        JsonObject dto = transportFilterDto(user);
        JsonArray colors = new JsonArray();
        for (JsonObject c : list("colors")) {
            JsonObject color = c.deepCopy();
            color.addProperty("colorUrl", url(asText(c, "colorUrl")));
            colors.add(color);
        }
        dto.add("allColor", colors);
        int min = Integer.MAX_VALUE;
        int max = 0;
        TreeMap<String, JsonArray> letters = new TreeMap<>();
        for (JsonObject brand : list("brands")) {
            JsonArray seriesList = new JsonArray();
            for (JsonElement se : brand.getAsJsonArray("series")) {
                JsonObject series = se.getAsJsonObject();
                JsonArray models = new JsonArray();
                for (JsonElement me : series.getAsJsonArray("models")) {
                    JsonObject model = me.getAsJsonObject();
                    JsonObject base = new JsonObject();
                    base.addProperty("id", asText(model, "id"));
                    base.addProperty("name", asText(model, "name"));
                    models.add(base);
                    for (JsonElement y : model.getAsJsonArray("years")) {
                        min = Math.min(min, y.getAsInt());
                        max = Math.max(max, y.getAsInt());
                    }
                }
                JsonObject seriesDto = new JsonObject();
                seriesDto.addProperty("name", asText(series, "name"));
                seriesDto.addProperty("url", url(asText(series, "url")));
                seriesDto.add("list", models);
                seriesList.add(seriesDto);
            }
            JsonObject first = new JsonObject();
            first.addProperty("name", asText(brand, "name"));
            first.addProperty("url", url(asText(brand, "url")));
            first.add("list", seriesList);
            String letter = asText(brand, "alphabet");
            if (!letters.containsKey(letter)) {
                letters.put(letter, new JsonArray());
            }
            letters.get(letter).add(first);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonArray> e : letters.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("name", e.getKey());
            group.add("list", e.getValue());
            rows.add(group);
        }
        dto.add("row", rows);
        dto.addProperty("MINYear", String.valueOf(min == Integer.MAX_VALUE ? max : min));
        dto.addProperty("MAXYear", String.valueOf(max));
        return dto;
    }

    private JsonObject transportFilterDto(JsonObject user) {
        JsonArray warehouses = new JsonArray();
        for (JsonObject w : userWarehouses(user)) {
            JsonObject dto = new JsonObject();
            dto.addProperty("warehousId", asText(w, "warehouseId"));
            dto.addProperty("warehousName", asText(w, "name"));
            warehouses.add(dto);
        }
        JsonObject dto = new JsonObject();
        dto.add("allWarehouse", warehouses);
        return dto;
    }

    private JsonElement years(JsonObject req) {
        JsonArray years = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject brand : list("brands")) {
            if (!matches(param(req, "brand"), asText(brand, "name"))) {
                continue;
            }
            for (JsonElement se : brand.getAsJsonArray("series")) {
                if (!matches(param(req, "series"), asText(se.getAsJsonObject(), "name"))) {
                    continue;
                }
                for (JsonElement me : se.getAsJsonObject().getAsJsonArray("models")) {
                    if (!matches(param(req, "model"), asText(me.getAsJsonObject(), "name"))) {
                        continue;
                    }
                    for (JsonElement y : me.getAsJsonObject().getAsJsonArray("years")) {
                        if (!seen.contains(y.getAsString())) {
                            seen.add(y.getAsString());
                        }
                    }
                }
            }
        }
        Collections.sort(seen);
        for (String y : seen) {
            JsonObject dto = new JsonObject();
            dto.addProperty("id", y);
            dto.addProperty("year", y);
            years.add(dto);
        }
        JsonObject all = new JsonObject();
        all.add("allYear", years);
        return all;
    }

    /** An empty value or "不限车型" asks for no limit. */
    private static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals("不限车型") || wanted.equals(value);
    }

    // ------------------------------------------------------------------ vehicles

    private List<JsonObject> vehicles(JsonObject user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject v : list("vehicles")) {
            if (!asText(user, "dealerId").isEmpty() && asText(v, "dealerId").equals(asText(user, "dealerId"))) {
                result.add(v);
            }
        }
        return result;
    }

    private JsonObject vehicle(JsonObject user, String id) {
        JsonObject v = find("vehicles", "id", id);
        if (v == null || asText(user, "dealerId").isEmpty() || !asText(v, "dealerId").equals(asText(user, "dealerId"))) {
            throw new ApiError(NOT_FOUND, "车辆不存在");
        }
        return v;
    }

    /** The QuanBuBean fields of one vehicle. */
    private JsonObject vehicleRow(JsonObject v) {
        JsonObject row = new JsonObject();
        row.add("id", v.get("id"));
        row.add("vehicleId", v.get("id"));
        for (String key : new String[]{"vin", "brand", "series", "model", "announceYear", "standardColorId", "manufacturerColor",
                "location", "customerName", "comment", "createTime", "createUser", "contactorMobile", "licenseNumber",
                "registrationNumber", "qualityStatus", "lockStatus", "vehicleStatus", "transportType"}) {
            row.addProperty(key, asText(v, key));
        }
        row.addProperty("brandName", asText(v, "brand"));
        row.addProperty("seriesName", asText(v, "series"));
        row.addProperty("modelsName", asText(v, "model"));
        row.addProperty("standardColor", colorNames(asText(v, "standardColorId")));
        JsonObject warehouse = find("warehouses", "warehouseId", asText(v, "warehouseId"));
        row.addProperty("warehouseName", warehouse == null ? "" : asText(warehouse, "name"));
        row.addProperty("logoPicturePath", url(logo(v)));
        if (has(v, "orderId")) {
            row.add("orderId", v.get("orderId"));
        }
        if (has(v, "deliveryPlanId")) {
            row.add("deliveryPlanId", v.get("deliveryPlanId"));
        }
        return row;
    }

    private static String logo(JsonObject v) {
        if (!asText(v, "logoPicturePath").isEmpty()) {
            return asText(v, "logoPicturePath");
        }
        JsonArray pictures = v.getAsJsonArray("pictures");
        return pictures.size() > 0 ? asText(pictures.get(0).getAsJsonObject(), "path") : "";
    }

    private String colorNames(String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids.split(",")) {
            JsonObject color = find("colors", "colorId", id.trim());
            if (color != null) {
                names.append(names.length() > 0 ? "," : "").append(asText(color, "colorName"));
            }
        }
        return names.toString();
    }

    private JsonElement carDetail(JsonObject v) {
        JsonObject bean = vehicleRow(v);
        JsonArray pictures = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("pictures")) {
            pictures.add(picture(e.getAsJsonObject()));
        }
        bean.add("vehiclePic", pictures);
        return bean;
    }

    private JsonObject picture(JsonObject stored) {
        JsonObject pic = new JsonObject();
        pic.add("id", stored.get("id"));
        pic.addProperty("path", asText(stored, "path"));
        pic.addProperty("fileName", url(asText(stored, "path")));
        return pic;
    }

    private JsonElement keepEdit(JsonObject user, JsonObject req) {
        JsonObject v = vehicle(user, param(req, "id"));
        if (!asText(v, "vehicleStatus").equals("0") && !asText(v, "vehicleStatus").equals("1")) {
            throw new ApiError(BAD_STATE, "车辆当前状态不能编辑");
        }
        if (!param(req, "brand").isEmpty()) {
            v.addProperty("brand", param(req, "brand"));
            v.addProperty("series", param(req, "series"));
            v.addProperty("model", param(req, "model"));
        }
        if (!param(req, "Year").isEmpty()) {
            v.addProperty("announceYear", param(req, "Year"));
        }
        if (!param(req, "standardColorId").isEmpty()) {
            v.addProperty("standardColorId", param(req, "standardColorId"));
        }
        for (String key : new String[]{"manufacturerColor", "comment", "licenseNumber", "registrationNumber"}) {
            if (req.has(key)) {
                v.addProperty(key, param(req, key));
            }
        }
        return vehicleRow(v);
    }

    private JsonElement updateLock(JsonObject user, JsonObject req) {
        if (!"1".equals(asText(user, "receiveCarPermission"))) {
            throw new ApiError(BAD_STATE, "非经销商无法锁定车辆");
        }
        JsonObject v = vehicle(user, param(req, "vehicleId"));
        if (!asText(v, "vehicleStatus").equals("0")) {
            throw new ApiError(BAD_STATE, "只有在库车辆可以锁定或解锁");
        }
        v.addProperty("lockStatus", param(req, "lockStatus"));
        return vehicleRow(v);
    }

    private JsonElement addPicture(JsonObject user, JsonObject req) {
        JsonObject v = vehicle(user, param(req, "vehicleId"));
        JsonObject stored = new JsonObject();
        stored.addProperty("id", nextId());
        stored.addProperty("path", stored(param(req, "path")));
        v.getAsJsonArray("pictures").add(stored);
        return picture(stored);
    }

    private JsonElement deletePicture(JsonObject user, JsonObject req) {
        for (JsonObject v : vehicles(user)) {
            JsonArray pictures = v.getAsJsonArray("pictures");
            for (int i = 0; i < pictures.size(); i++) {
                if (asText(pictures.get(i).getAsJsonObject(), "id").equals(param(req, "pathId"))) {
                    JsonObject removed = pictures.remove(i).getAsJsonObject();
                    if (asText(removed, "path").equals(asText(v, "logoPicturePath"))) {
                        v.addProperty("logoPicturePath", "");
                    }
                    return null;
                }
            }
        }
        throw new ApiError(NOT_FOUND, "图片不存在");
    }

    private JsonElement stockList(JsonObject user, JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : vehicles(user)) {
            if (inList(param(req, "vehicleVtatus"), listed(asText(v, "vehicleStatus")))
                    && asText(v, "vin").toUpperCase().contains(param(req, "vin").toUpperCase())
                    && matches(param(req, "brand"), asText(v, "brand")) && matches(param(req, "series"), asText(v, "series"))
                    && matches(param(req, "model"), asText(v, "model"))
                    && anyPrefix(param(req, "announceYear"), asText(v, "announceYear"))
                    && overlaps(param(req, "standardColorId"), asText(v, "standardColorId"))
                    && inList(param(req, "qualityStatus"), asText(v, "qualityStatus"))
                    && inList(param(req, "lockStatus"), asText(v, "lockStatus"))
                    && inList(param(req, "warehouseId"), asText(v, "warehouseId"))
                    && inRange(asText(v, "createTime"), param(req, "storageStart"), param(req, "storageEnd"))
                    && inRange(asText(v, "deliveryTime"), param(req, "deliveryStart"), param(req, "deliveryEnd"))) {
                rows.add(vehicleRow(v));
            }
        }
        return page(rows, req);
    }

    private JsonElement vehicleRecords(JsonObject v) {
        JsonObject entity = new JsonObject();
        for (String key : new String[]{"vin", "brand", "series", "model", "manufacturerColor"}) {
            entity.addProperty(key, asText(v, key));
        }
        entity.addProperty("standardColor", colorNames(asText(v, "standardColorId")));
        entity.addProperty("logoPicturePath", url(logo(v)));
        if (has(v, "orderId")) {
            entity.add("orderId", v.get("orderId"));
        }
        JsonObject bean = new JsonObject();
        bean.add("vehicleEntity", entity);
        for (String kind : new String[]{"income", "out"}) {
            JsonArray records = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("records")) {
                JsonObject record = e.getAsJsonObject();
                if (asText(record, "kind").equals(kind)) {
                    JsonObject copy = record.deepCopy();
                    copy.remove("kind");
                    JsonArray pictures = new JsonArray();
                    for (JsonElement pe : record.getAsJsonArray("damagePicturePath")) {
                        JsonObject pic = pe.getAsJsonObject().deepCopy();
                        pic.addProperty("path", url(asText(pic, "path")));
                        pictures.add(pic);
                    }
                    copy.add("damagePicturePath", pictures);
                    records.add(copy);
                }
            }
            bean.add("list" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1), records);
        }
        return bean;
    }

    // ------------------------------------------------------------------ transport orders

    private JsonElement orderForm(JsonObject v) {
        JsonObject bean = vehicleRow(v);
        JsonObject warehouse = find("warehouses", "warehouseId", asText(v, "warehouseId"));
        String start = warehouse == null ? "08:00:00" : asText(warehouse, "businessStartTime");
        String end = warehouse == null ? "18:00:00" : asText(warehouse, "businessEndTime");
        bean.addProperty("businessStartTime", start);
        bean.addProperty("businessendtime", end);
        Calendar now = Calendar.getInstance();
        int startHour = Integer.parseInt(start.substring(0, 2)) + (start.startsWith(":00", 2) ? 0 : 1);
        int endHour = Integer.parseInt(end.substring(0, 2));
        int firstToday = Math.max(startHour, now.get(Calendar.HOUR_OF_DAY) + 1);
        bean.addProperty("now", date(now.getTime()));
        bean.addProperty("nextDay", firstToday >= endHour);
        bean.add("today", hours(firstToday, endHour));
        bean.add("tomorrow", hours(startHour, endHour));
        List<JsonObject> receivers = receivers(v);
        if (!receivers.isEmpty()) {
            JsonObject receiver = receivers.get(0);
            bean.add("incomeId", receiver.get("incomeId"));
            bean.addProperty("incomeName", asText(receiver, "name"));
            bean.addProperty("address", fullAddress(receiver));
        }
        return bean;
    }

    /** The cooperating banks, as a plain list. */
    private JsonElement banks() {
        JsonArray banks = new JsonArray();
        for (JsonObject bank : list("banks")) {
            banks.add(bank.deepCopy());
        }
        return banks;
    }

    private static JsonArray hours(int from, int to) {
        JsonArray slots = new JsonArray();
        for (int h = from; h <= to; h++) {
            JsonObject slot = new JsonObject();
            slot.addProperty("rowTimes", (h < 10 ? "0" : "") + h + ":00");
            slots.add(slot);
        }
        return slots;
    }

    /**
     * Orders transport for an in-stock, unlocked vehicle: vehicleId, transportType ("发运" or "自提"),
     * incomeId (the consignee, or the pickup person) and, for "自提", pickupSelfTime. The vehicle goes to 1 (待调度).
     */
    private JsonElement sureOrder(JsonObject user, JsonObject req) {
        JsonObject v = vehicle(user, param(req, "vehicleId"));
        if (!asText(v, "vehicleStatus").equals("0")) {
            throw new ApiError(BAD_STATE, "车辆当前状态不能下单");
        }
        if (!asText(v, "lockStatus").equals("0")) {
            throw new ApiError(BAD_STATE, "车辆已锁定，不能下单");
        }
        String type = param(req, "transportType");
        JsonObject receiver = find("receivers", "incomeId", param(req, "incomeId"));
        boolean mine = receiver != null && asText(receiver, "dealerId").equals(asText(user, "dealerId"));
        if (!mine) {
            throw new ApiError(BAD_PARAM, "请选择收货人");
        }
        JsonObject order = new JsonObject();
        order.add("incomeId", receiver.get("incomeId"));
        order.addProperty("pickupSelfTime", param(req, "pickupSelfTime"));
        long orderId = nextId();
        order.addProperty("orderId", orderId);
        order.addProperty("transportNo", "YS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + orderId);
        order.add("vehicleId", v.get("id"));
        order.addProperty("dealerId", asText(user, "dealerId"));
        order.addProperty("transportType", type);
        order.addProperty("cancelled", false);
        order.addProperty("orderTime", time(new Date()));
        store.getAsJsonArray("orders").add(order);
        v.addProperty("vehicleStatus", "1");
        v.addProperty("orderId", orderId);
        v.addProperty("transportType", type);
        return vehicleRow(v);
    }

    /** Cancels the order of a vehicle still waiting for dispatch (1); the vehicle is back in stock. */
    private JsonElement cancelOrder(JsonObject user, JsonObject req) {
        JsonObject v = vehicle(user, param(req, "vehicleId"));
        JsonObject order = find("orders", "orderId", param(req, "orderId"));
        if (order == null || !asText(order, "vehicleId").equals(asText(v, "id")) || order.get("cancelled").getAsBoolean()) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        if (!asText(v, "vehicleStatus").equals("1")) {
            throw new ApiError(BAD_STATE, "车辆已调度，不能取消订单");
        }
        order.addProperty("cancelled", true);
        v.addProperty("vehicleStatus", "0");
        v.add("orderId", JsonNull.INSTANCE);
        v.addProperty("transportType", "");
        return vehicleRow(v);
    }

    private JsonElement transportOrders(JsonObject user, JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> orders = list("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            JsonObject v = find("vehicles", "id", asText(order, "vehicleId"));
            if (v == null || !asText(order, "dealerId").equals(asText(user, "dealerId"))) {
                continue;
            }
            boolean cancelled = order.get("cancelled").getAsBoolean();
            String status = cancelled ? "6" : asText(v, "vehicleStatus");
            if (inList(param(req, "status"), listed(status))
                    && asText(v, "vin").toUpperCase().contains(param(req, "vin").toUpperCase())
                    && asText(order, "transportNo").toUpperCase().contains(param(req, "orderNo").toUpperCase())
                    && inList(param(req, "transportType"), asText(order, "transportType"))
                    && inList(param(req, "warehouseId"), asText(v, "warehouseId"))
                    && inRange(asText(order, "pickupSelfTime"), param(req, "pickupSelfStart"), param(req, "pickupSelfEnd"))
                    && inRange(asText(order, "orderTime"), param(req, "orderStart"), param(req, "orderEnd"))) {
                JsonObject row = vehicleRow(v);
                row.add("orderId", order.get("orderId"));
                row.addProperty("transportNo", asText(order, "transportNo"));
                row.addProperty("transportType", asText(order, "transportType"));
                row.addProperty("pickupSelfTime", asText(order, "pickupSelfTime"));
                row.addProperty("vehicleStatus", status);
                if (cancelled) {
                    row.remove("deliveryPlanId");
                }
                rows.add(row);
            }
        }
        return page(rows, req);
    }

    // ------------------------------------------------------------------ receivers and warehouses

    private List<JsonObject> receivers(JsonObject v) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject r : list("receivers")) {
            if (asText(r, "dealerId").equals(asText(v, "dealerId"))) {
                result.add(r);
            }
        }
        return result;
    }

    private static String fullAddress(JsonObject r) {
        return asText(r, "provinceName") + asText(r, "cityName") + asText(r, "districtName") + asText(r, "address");
    }

    /** type "0" lists all receivers, type "1" those whose name, consignee or phone holds the keyword. */
    private JsonElement receiverList(JsonObject user, JsonObject req) {
        String keyword = param(req, "type").equals("1") ? param(req, "name") : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : receivers(user)) {
            if (asText(r, "name").contains(keyword) || asText(r, "userName").contains(keyword) || asText(r, "telephone").contains(keyword)) {
                JsonObject row = r.deepCopy();
                row.remove("dealerId");
                rows.add(row);
            }
        }
        return page(rows, req);
    }

    /** Adds a pickup person (name, mobile) to the dealer's receivers. */
    private JsonElement addReceiver(JsonObject user, JsonObject req) {
        if (asText(user, "dealerId").isEmpty()) {
            throw new ApiError(BAD_STATE, "当前账号不能添加收货人");
        }
        JsonObject receiver = new JsonObject();
        receiver.addProperty("incomeId", nextId());
        receiver.addProperty("dealerId", asText(user, "dealerId"));
        receiver.addProperty("name", param(req, "name"));
        receiver.addProperty("userName", param(req, "name"));
        receiver.addProperty("telephone", param(req, "mobile"));
        for (String key : new String[]{"provinceName", "cityName", "districtName", "address"}) {
            receiver.addProperty(key, "");
        }
        store.getAsJsonArray("receivers").add(receiver);
        return new JsonPrimitive(true);
    }

    private List<JsonObject> userWarehouses(JsonObject user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject w : list("warehouses")) {
            for (JsonObject v : vehicles(user)) {
                if (asText(v, "warehouseId").equals(asText(w, "warehouseId"))) {
                    result.add(w);
                    break;
                }
            }
        }
        return result;
    }

    private List<JsonObject> warehouseRows(JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : userWarehouses(user)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", asText(w, "warehouseId"));
            row.addProperty("name", asText(w, "name"));
            row.addProperty("address", asText(w, "address"));
            row.addProperty("contactorMobile", asText(w, "contactorMobile"));
            rows.add(row);
        }
        return rows;
    }

    // ------------------------------------------------------------------ delivery plans (receiving)

    private JsonObject plan(JsonObject user, String deliveryId) {
        JsonObject plan = find("deliveryPlans", "deliveryId", deliveryId);
        if (plan == null || !involves(user, plan)) {
            throw new ApiError(NOT_FOUND, "计划单不存在");
        }
        return plan;
    }

    /** The user's dealer ships or receives the plan. */
    private static boolean involves(JsonObject user, JsonObject plan) {
        String dealer = asText(user, "dealerId");
        return !dealer.isEmpty() && (asText(plan, "dealerId").equals(dealer) || asText(plan, "incomeDealerId").equals(dealer));
    }

    private JsonElement incomePlans(JsonObject user, JsonObject req) {
        boolean history = param(req, "type").equals("1");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject plan : list("deliveryPlans")) {
            if (!involves(user, plan)) {
                continue;
            }
            String status = asText(plan, "status");
            boolean done = status.equals("5") || status.equals("6");
            if (done != history || !inList(param(req, "transportType"), asText(plan, "transportType"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("id", plan.get("deliveryId"));
            row.addProperty("no", asText(plan, "no"));
            row.addProperty("transportType", asText(plan, "transportType"));
            row.addProperty("warehouseName", asText(find("warehouses", "warehouseId", asText(plan, "warehouseId")), "name"));
            row.addProperty("vehicleCount", plan.getAsJsonArray("vehicles").size());
            row.addProperty("deliveryPlanTime", asText(plan, "deliveryPlanTime"));
            row.addProperty("pickupPlanTime", asText(plan, "pickupPlanTime"));
            row.addProperty("receiveTime", asText(plan, "receiveTime"));
            row.add("status", plan.get("status"));
            rows.add(row);
        }
        return page(rows, req);
    }

    private JsonElement planDetail(JsonObject user, JsonObject plan) {
        JsonObject bean = new JsonObject();
        bean.addProperty("createTime", asText(plan, "createTime"));
        bean.add("status", plan.get("status"));
        bean.add("routingStatus", plan.get("routingStatus"));
        bean.add("identitystatus", plan.get("identitystatus"));
        bean.addProperty("selfpickerPath", url(asText(plan, "selfpickerPath")));
        bean.addProperty("isIncome", asText(plan, "incomeDealerId").equals(asText(user, "dealerId")));
        JsonObject receiver = find("receivers", "incomeId", asText(plan, "incomeId"));
        JsonObject income = new JsonObject();
        income.addProperty("customerName", receiver == null ? "" : asText(receiver, "name"));
        income.addProperty("incomeName", receiver == null ? "" : asText(receiver, "userName"));
        income.addProperty("contactorMobile", receiver == null ? "" : asText(receiver, "telephone"));
        income.addProperty("address", receiver == null ? "" : fullAddress(receiver));
        bean.add("incomeInfo", income);
        JsonObject w = find("warehouses", "warehouseId", asText(plan, "warehouseId"));
        JsonObject warehouse = new JsonObject();
        warehouse.addProperty("warehouseName", asText(w, "name"));
        warehouse.addProperty("warehouseMobile", asText(w, "contactorMobile"));
        for (String key : new String[]{"deliveryNo", "shipNo", "deliveryPlanTime", "pickupPlanTime"}) {
            warehouse.addProperty(key, asText(plan, key));
        }
        bean.add("warehouse", warehouse);
        JsonObject driver = find("drivers", "driverId", asText(plan, "driverId"));
        JsonObject distribution = new JsonObject();
        distribution.add("driverId", plan.get("driverId"));
        distribution.addProperty("deliveryType", asText(plan, "deliveryType"));
        distribution.addProperty("transportType", asText(plan, "transportType"));
        distribution.add("identityCardStatus", plan.get("identityCardStatus"));
        distribution.addProperty("transportCompanyName", asText(driver, "transportCompanyName"));
        distribution.addProperty("truckNumber", asText(driver, "truckNumber"));
        distribution.addProperty("driverName", asText(driver, "name"));
        distribution.addProperty("driverMobile", asText(driver, "mobile"));
        bean.add("distribution", distribution);
        JsonArray identity = new JsonArray();
        for (JsonElement e : plan.getAsJsonArray("identityPath")) {
            JsonObject pic = e.getAsJsonObject().deepCopy();
            pic.addProperty("path", url(asText(pic, "path")));
            identity.add(pic);
        }
        bean.add("identityPath", identity);
        JsonArray entities = new JsonArray();
        for (JsonElement id : plan.getAsJsonArray("vehicles")) {
            JsonObject v = find("vehicles", "id", id.getAsString());
            if (v == null) {
                continue;
            }
            JsonObject row = vehicleRow(v);
            JsonObject entity = new JsonObject();
            for (String key : new String[]{"id", "orderId", "vin", "brand", "series", "model", "manufacturerColor",
                    "standardColor", "logoPicturePath", "vehicleStatus"}) {
                if (row.has(key)) {
                    entity.add(key, row.get(key));
                }
            }
            JsonObject order = find("orders", "orderId", asText(v, "orderId"));
            entity.addProperty("orderNo", asText(order, "transportNo"));
            entities.add(entity);
        }
        bean.add("vehicleEntities", entities);
        return bean;
    }

    private JsonElement driverInfo(JsonObject req) {
        JsonObject driver = find("drivers", "driverId", param(req, "driverId"));
        if (driver == null) {
            throw new ApiError(NOT_FOUND, "司机不存在");
        }
        JsonObject truckDriver = new JsonObject();
        for (String key : new String[]{"name", "mobile", "truckNumber", "idCardNo"}) {
            truckDriver.addProperty(key, asText(driver, key));
        }
        truckDriver.addProperty("idCardFrontPicture", url(asText(driver, "idCardFrontPicture")));
        JsonObject bean = new JsonObject();
        bean.add("truckDriver", truckDriver);
        return bean;
    }

    /** The consignee scans the driver's code (driverId, time) for a shipped plan (routingStatus 2). */
    private JsonElement checkDriver(JsonObject user, JsonObject req) {
        JsonObject plan = plan(user, param(req, "deliveryId"));
        if (!asText(plan, "driverId").equals(param(req, "driverId")) || param(req, "time").isEmpty()) {
            throw new ApiError(BAD_STATE, "司机身份验证失败");
        }
        plan.addProperty("identityCardStatus", 1);
        return new JsonPrimitive(true);
    }

    /** Self-pickup documents: path holds the front, back and entrust pictures joined by commas. */
    private JsonElement upIdentityCard(JsonObject user, JsonObject req) {
        JsonObject plan = plan(user, param(req, "deliveryId"));
        String[] paths = param(req, "path").split(",");
        JsonArray identity = new JsonArray();
        for (int i = 0; i < paths.length; i++) {
            JsonObject pic = new JsonObject();
            pic.addProperty("id", i + 1);
            pic.addProperty("path", stored(paths[i].trim()));
            identity.add(pic);
        }
        plan.add("identityPath", identity);
        plan.addProperty("identitystatus", 1);
        return new JsonPrimitive(true);
    }

    /** The consignee confirms one vehicle of a plan; when all are received the plan is done (5). */
    private JsonElement sureIncome(JsonObject user, JsonObject req) {
        JsonObject plan = plan(user, param(req, "deliveryId"));
        JsonObject v = find("vehicles", "id", param(req, "vehicleId"));
        boolean inPlan = false;
        for (JsonElement id : plan.getAsJsonArray("vehicles")) {
            inPlan |= id.getAsString().equals(param(req, "vehicleId"));
        }
        if (v == null || !inPlan) {
            throw new ApiError(NOT_FOUND, "车辆不存在");
        }
        if (!awaitingReceipt(asText(v, "vehicleStatus"))) {
            throw new ApiError(BAD_STATE, "车辆当前状态不能收车");
        }
        v.addProperty("vehicleStatus", "5");
        String now = time(new Date());
        JsonObject record = new JsonObject();
        record.addProperty("kind", "income");
        record.addProperty("register", asText(user, "name"));
        record.addProperty("registerTime", now);
        record.addProperty("damageDetail", "");
        record.addProperty("confirmedStatus", 1);
        record.addProperty("confirmer", asText(user, "name"));
        record.add("damagePicturePath", new JsonArray());
        v.getAsJsonArray("records").add(record);
        boolean all = true;
        for (JsonElement id : plan.getAsJsonArray("vehicles")) {
            all &= "5".equals(asText(find("vehicles", "id", id.getAsString()), "vehicleStatus"));
        }
        if (all) {
            plan.addProperty("status", 5);
            plan.addProperty("receiveTime", now);
        }
        return new JsonPrimitive(true);
    }

    /** Batch handover: the outbound and receipt records of every vehicle of a plan, each with its VIN. */
    private JsonElement batchRecords(JsonObject user, JsonObject req) {
        JsonObject plan = plan(user, param(req, "deliveryId"));
        JsonArray out = new JsonArray();
        JsonArray income = new JsonArray();
        for (JsonElement id : plan.getAsJsonArray("vehicles")) {
            JsonObject v = find("vehicles", "id", id.getAsString());
            if (v == null) {
                continue;
            }
            JsonObject records = vehicleRecords(v).getAsJsonObject();
            for (String kind : new String[]{"Out", "Income"}) {
                for (JsonElement e : records.getAsJsonArray("list" + kind)) {
                    JsonObject record = e.getAsJsonObject();
                    record.addProperty("vin", asText(v, "vin"));
                    (kind.equals("Out") ? out : income).add(record);
                }
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("listOutMaps", out);
        bean.add("listIncomeMaps", income);
        return bean;
    }

    /** Batch handover: the consignee confirms every vehicle of the plan still awaiting receipt. */
    private JsonElement batchSureIncome(JsonObject user, JsonObject req) {
        JsonObject plan = plan(user, param(req, "deliveryId"));
        int confirmed = 0;
        for (JsonElement id : plan.getAsJsonArray("vehicles")) {
            if (awaitingReceipt(asText(find("vehicles", "id", id.getAsString()), "vehicleStatus"))) {
                JsonObject one = new JsonObject();
                one.addProperty("deliveryId", param(req, "deliveryId"));
                one.addProperty("vehicleId", id.getAsString());
                sureIncome(user, one);
                confirmed++;
            }
        }
        if (confirmed == 0) {
            throw new ApiError(BAD_STATE, "没有待交接的车辆");
        }
        return new JsonPrimitive(true);
    }

    // ------------------------------------------------------------------ upload and pages

    /** reqData.imgStr is the Base64 picture; the answer is the URL it is then served at. */
    private JsonElement upload(JsonObject req) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(param(req, "imgStr"));
        } catch (IllegalArgumentException e) {
            throw new ApiError(BAD_PARAM, "图片格式错误");
        }
        if (bytes.length == 0) {
            throw new ApiError(BAD_PARAM, "图片为空");
        }
        String name = "upload" + nextId() + (contentType(bytes).equals("image/png") ? ".png" : ".jpg");
        // Uploaded bytes stay in the in-memory files map under a name built from nextId. They are
        // served from there by get and are gone once the process stops.
        files.put(name, bytes);
        return new JsonPrimitive(url("s3/public/get/" + name));
    }

    private String page(boolean distributor, String userId) {
        JsonObject user = find("users", "userId", userId);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>")
                .append(distributor ? "集团客户" : "我的数据").append("</title></head><body>");
        html.append("<h1>").append(distributor ? "集团客户" : "我的数据").append("</h1>");
        html.append("<p>userId: ").append(escape(userId)).append("</p>");
        if (user == null) {
            html.append("<p>用户不存在</p>");
        } else {
            html.append("<p>").append(escape(asText(user, "name"))).append(" · ").append(escape(asText(user, "company"))).append("</p>");
            // A group customer sees each dealer of its group; a dealer sees its own counts.
            List<String> dealers = new ArrayList<>();
            for (JsonObject member : list("users")) {
                boolean mine = "2".equals(asText(user, "isGroup")) ? asText(member, "group").equals(asText(user, "group"))
                        : asText(member, "userId").equals(userId);
                if (mine && !asText(member, "dealerId").isEmpty() && !dealers.contains(asText(member, "dealerId"))) {
                    dealers.add(asText(member, "dealerId"));
                    JsonObject counts = (JsonObject) vehicleCount(member);
                    html.append("<h2>").append(escape(asText(member, "company"))).append("</h2><ul><li>当前库存: ")
                            .append(counts.get("currentStock")).append("</li><li>待入库: ")
                            .append(counts.get("waitIncomeVehilce")).append("</li><li>待出库: ")
                            .append(counts.get("waitOutWarehouse")).append("</li></ul>");
                }
            }
        }
        if (distributor) {
            html.append("<p><a href=\"").append(baseUrl()).append("html/APP/app.html?userId=").append(escape(userId))
                    .append("\">查看数据</a></p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ helpers

    /** {"rows":[...],"total":N}: page size pageRows, page number pageNum (1 when not sent), from 1. */
    private static JsonObject page(List<JsonObject> rows, JsonObject req) {
        int size = number(param(req, "pageRows"), 10);
        int pageNumber = number(param(req, "pageNum"), 1);
        JsonArray slice = new JsonArray();
        long from = (long) (pageNumber - 1) * size;
        for (long i = from; i < rows.size() && i < from + size; i++) {
            slice.add(rows.get((int) i));
        }
        JsonObject result = new JsonObject();
        result.add("rows", slice);
        result.addProperty("total", rows.size());
        return result;
    }

    private static int number(String text, int otherwise) {
        try {
            return text.isEmpty() ? otherwise : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The status a list is asked by: 7 and 9 are awaiting receipt too, as the app shows them, so list under 4. */
    private static String listed(String status) {
        return status.equals("7") || status.equals("9") ? "4" : status;
    }

    /** On its way to the consignee: 4, 7 or 9. */
    private static boolean awaitingReceipt(String status) {
        return listed(status).equals("4");
    }

    /** An empty list allows all; otherwise value must be one of the comma-separated entries. */
    private static boolean inList(String csv, String value) {
        if (csv.isEmpty()) {
            return true;
        }
        for (String item : csv.split(",")) {
            if (item.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyPrefix(String csv, String value) {
        if (csv.isEmpty()) {
            return true;
        }
        for (String item : csv.split(",")) {
            String year = item.trim().replace("年", "");
            if (!year.isEmpty() && value.startsWith(year)) {
                return true;
            }
        }
        return false;
    }

    private static boolean overlaps(String csv, String values) {
        if (csv.isEmpty()) {
            return true;
        }
        for (String value : values.split(",")) {
            if (inList(csv, value.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Compares the date part (yyyy-MM-dd) of a time with optional bounds, both inclusive. */
    private static boolean inRange(String time, String start, String end) {
        if (start.isEmpty() && end.isEmpty()) {
            return true;
        }
        if (time.length() < 10) {
            return false;
        }
        String day = time.substring(0, 10);
        return (start.isEmpty() || day.compareTo(start.substring(0, Math.min(10, start.length()))) >= 0)
                && (end.isEmpty() || day.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0);
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> result = new ArrayList<>();
        Iterator<JsonElement> it = store.getAsJsonArray(name).iterator();
        while (it.hasNext()) {
            result.add(it.next().getAsJsonObject());
        }
        return result;
    }

    private JsonObject find(String name, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject item : list(name)) {
            if (asText(item, key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    /** A member as text: "" when absent or null. */
    private static String asText(JsonObject o, String key) {
        if (o == null || !has(o, key)) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A pushed request key as trimmed text: "" when absent or null. */
    private static String param(JsonObject req, String key) {
        return asText(req, key).trim();
    }

    private String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http:") || path.startsWith("https:")) {
            return path == null ? "" : path;
        }
        return baseUrl() + path;
    }

    /** The store's form of a URL this server gave out: its path, without the base URL. */
    private String stored(String url) {
        return url.startsWith(baseUrl()) ? url.substring(baseUrl().length()) : url;
    }

    private long nextId() {
        return ++lastId;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder text = new StringBuilder();
        for (byte x : b) {
            text.append(String.format("%02x", x));
        }
        return text.toString();
    }

    private static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    private static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }
}
