// Stand-in for the warehouse server (router API: login.*, auth.*; WmsApi: /api/WmsApi) and, through
// PrintPcServer, for the print PC. Bound to 127.0.0.1; it hands out its own address as each
// stock's appUrl.
package com.sellenex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class StubServer {
    static final Gson GSON = new Gson();
    /** Router keys the app sends before it has a session. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("login.userAccount", "login.sendSms", "login.userUpdPassword", "login.userRegister"));
    /** Lookups whose rows several modules' data hold (location groups of a product): every handler's rows are joined. */
    private static final Set<String> MERGED = new HashSet<>(Arrays.asList("PrReceiptShelvesWeb/GetLocationGroupListByProductCode"));
    private static StubServer instance;

    /** Seeded data and the state the app's calls changed; replaced by reset(). Guarded by this. */
    Data data = Data.load();
    String baseUrl;
    private final List<Received> received = new ArrayList<>();
    /** Router module ("login") or WmsApi path -> its handlers, asked in turn until one knows the call. */
    private final Map<String, List<Handler>> routerModules = new HashMap<>();
    private final Map<String, List<Handler>> wmsPaths = new HashMap<>();
    private PrintPcServer printPc;

    /** A request as the stand-in got it: the router key or WmsApi "path/method", and its param. */
    public static final class Received {
        public final String key;
        public final JsonObject param;

        Received(String key, JsonObject param) {
            this.key = key;
            this.param = param;
        }

        @Override
        public String toString() {
            return key + " " + param;
        }
    }

    /** One request as a handler sees it; key is "login.userAccount" or "SyBaseInfoWeb/GetUkidNo". */
    static final class Call {
        final String key, token, stockId;
        final JsonObject param;
        final Data.User user;

        Call(String key, JsonObject param, String token, Data.User user, String stockId) {
            this.key = key;
            this.param = param;
            this.token = token;
            this.user = user;
            this.stockId = stockId;
        }

        /** The param value as a string, "" when absent or null. */
        String str(String name) {
            JsonElement e = param.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    /** Thrown by a handler for a reply with code != 0. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        /** Returns the reply's data (code 0), or throws Fail. */
        Object handle(Call c);
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    static Fail unknown(Call c) {
        return new Fail(404, "接口不存在: " + c.key);
    }

    public StubServer() {
        router("login", new LoginHandler(this));
        router("auth", new AuthHandler(this));
        WholeStorageHandler storage = new WholeStorageHandler(this); // asked before BaseInfoHandler for numeric owners' bar codes
        wms("SyBaseInfoWeb", storage);
        UserAuthorityHandler userAuthority = new UserAuthorityHandler(this);
        router("role", userAuthority);
        router("auth", userAuthority);
        BaseInfoHandler baseInfo = new BaseInfoHandler(this);
        wms("SyBaseInfoWeb", baseInfo);
        wms("SePackageWeb", baseInfo);
        wms("SwPickingNewAndroidWeb", new PrintHandler(this));
        ReviewTheInventoryHandler review = new ReviewTheInventoryHandler(this);
        wms("SmLocationCheckWeb", review);
        wms("SePackageWeb", review);
        wms("SyBaseInfoWeb", review);
        wms("PrReceiptShelvesWeb", review);
        wms("SwPickingNewAndroidWeb", new ProductStorageRulesHandler(this));
        LocationInventoryHandler locationInventory = new LocationInventoryHandler(this);
        wms("SmLocationTransferWeb", locationInventory);
        wms("SmLocationCheckWeb", locationInventory);
        wms("PrReceiptShelvesWeb", locationInventory);
        wms("PrReceiptPackingWeb", locationInventory);
        ShelvesNumberHandler shelvesNumber = new ShelvesNumberHandler(this);
        wms("SwPickingNewAndroidWeb", shelvesNumber);
        wms("SmLocationCheckWeb", shelvesNumber);
        wms("SyBaseInfoWeb", shelvesNumber);
        wms("SwPickingNewAndroidWeb", new SinglePackingHandler(this));
        GoUpShelvesHandler goUpShelves = new GoUpShelvesHandler(this);
        for (String path : new String[]{"PrReceiptShelvesWeb", "SePackageWeb", "SmLocationTransferWeb", "SwPickingNewAndroidWeb"}) {
            wms(path, goUpShelves);
        }
        HandOverHandler handOver = new HandOverHandler(this);
        for (String path : new String[]{"PrReceiptTransferWeb", "PrReceiptPackingWeb", "SyBaseInfoWeb"}) wms(path, handOver);
        for (String path : new String[]{"SmLocationTransferWeb", "SmLocationCheckWeb", "PrReceiptShelvesWeb", "SwPickingNewAndroidWeb", "PrReceiptPackingWeb", "SePackageWeb"}) wms(path, storage);
        IntegratedQueryHandler integratedQuery = new IntegratedQueryHandler(this);
        wms("SyBaseInfoWeb", integratedQuery);
        wms("SePackageWeb", integratedQuery);
        wms("SmLocationCheckWeb", integratedQuery);
        wms("SwPickingNewAndroidWeb", integratedQuery);
        AbnormalReturnHandler abnormalReturn = new AbnormalReturnHandler(this);
        PrReceiptHandler prReceipt = new PrReceiptHandler(this);
        for (String path : new String[]{"SePackageWeb", "SmLocationTransferWeb", "SmLocationCheckWeb", "PrReceiptShelvesWeb", "PrReceiptPackingWeb", "SyBaseInfoWeb"}) wms(path, abnormalReturn);
        for (String path : new String[]{"PrReceiptTransferWeb", "SmLocationCheckWeb", "PrReceiptPackingWeb", "PrDeliveryRegisterWeb", "SyBaseInfoWeb", "PrReceiptShelvesWeb"}) wms(path, prReceipt);
        PickingAndSowingHandler pickingAndSowing = new PickingAndSowingHandler(this);
        wms("SwPickingNewAndroidWeb", pickingAndSowing);
        wms("SePackageWeb", pickingAndSowing);
        wms("PrReceiptShelvesWeb", pickingAndSowing);
        PickingHandler picking = new PickingHandler(this);
        for (String path : new String[]{"SwPickingNewAndroidWeb", "SePackageWeb", "SmLocationCheckWeb", "SmLocationTransferWeb", "PrReceiptPackingWeb", "PrReceiptShelvesWeb"}) {
            wms(path, picking);
        }
        wms("SmLocationCheckWeb", goUpShelves); // last: it lets a group no module holds take any product
    }

    /** Adds a handler for the router keys "module.*"; one that throws passes the call on to the next. */
    void router(String module, Handler h) {
        routerModules.computeIfAbsent(module, k -> new ArrayList<>()).add(h);
    }

    /** Adds a handler for the WmsApi calls of a path; one that throws passes the call on to the next. */
    void wms(String path, Handler h) {
        wmsPaths.computeIfAbsent(path, k -> new ArrayList<>()).add(h);
    }

    /** The stand-in every test of this JVM shares, started on a free port at first use. */
    public static synchronized StubServer get() {
        if (instance == null) {
            StubServer s = new StubServer();
            s.start(0);
            instance = s;
        }
        return instance;
    }

    /** Starts on 127.0.0.1:port (0 = any free port), with the print PC on port + 1 (or a free one). */
    public String start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/router/api", ex -> serve(ex, true));
            http.createContext("/api/WmsApi", ex -> serve(ex, false));
            http.start();
            baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
            printPc = new PrintPcServer(this, port == 0 ? 0 : port + 1);
            printPc.startAndWait();
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** "127.0.0.1:<port>", the V of the print PC's K=PT QR code. */
    public String printPcAddress() {
        return "127.0.0.1:" + printPc.getPort();
    }

    public PrintPcServer printPc() {
        return printPc;
    }

    /** Reloads the seeded data (ending every session) and forgets the received requests. */
    public synchronized void reset() {
        data = Data.load();
        received.clear();
        printPc.clear();
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The last request received under key, or null. */
    public synchronized Received last(String key) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).key.equals(key)) {
                return received.get(i);
            }
        }
        return null;
    }

    /** The rows of a data table as the app's calls left them (copies). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : data.table(name)) {
            out.add(row.deepCopy());
        }
        return out;
    }

    String newToken(Data.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        data.tokens.put(token, u.userId);
        return token;
    }

    private void serve(HttpExchange ex, boolean router) throws IOException {
        int status = 200;
        String body;
        try {
            JsonElement in = JsonParser.parseString(readBody(ex.getRequestBody()));
            JsonObject req = in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
            String token = header(ex, "auth_token");
            String key = router ? query(ex, "method") : str(req, "path") + "/" + str(req, "method");
            JsonElement p = req.get(router ? "data" : "param");
            JsonObject param = p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
            synchronized (this) {
                received.add(new Received(key, param));
                String userId = data.endedTokens.contains(token) ? null : data.tokens.get(token);
                Data.User user = userId == null ? null : data.user("userId", userId);
                List<Handler> h = router ? routerModules.get(key.split("\\.")[0]) : wmsPaths.get(str(req, "path"));
                if (user == null && router && !OPEN.contains(key)) {
                    body = reply(-5, "登录已失效，请重新登录", null);
                } else if (user == null && !router
                        // logout sends this beside login.userLoginOut, which may arrive first and end the token
                        && !(key.equals("SyBaseInfoWeb/ClearPdaLoginInfo") && data.tokens.containsKey(token))) {
                    status = 401;
                    body = "";
                } else {
                    body = dispatch(h, new Call(key, param, token, user, header(ex, "stockId")));
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Asks the path's handlers in turn: the first answer that is not an empty list, false or 0 wins. Several modules'
     * handlers serve one call over their own seeded data (a handler that does not know a code finds nothing), so a
     * refusal, an empty list, false or 0 passes the call on too; when none answers, the first empty list, false or 0,
     * or else the first refusal, stands.
     */
    private String dispatch(List<Handler> handlers, Call c) {
        Fail first = null;
        Object empty = null;
        JsonArray merged = new JsonArray();
        for (Handler h : handlers == null ? new ArrayList<Handler>() : handlers) {
            try {
                Object data = h.handle(c);
                if (MERGED.contains(c.key) && data instanceof Collection) {
                    merged.addAll(GSON.toJsonTree(data).getAsJsonArray());
                    empty = merged;
                    continue;
                }
                if (!(data instanceof Collection && ((Collection<?>) data).isEmpty() || Boolean.FALSE.equals(data) || "0".equals(String.valueOf(data))
                        || data instanceof JsonArray && ((JsonArray) data).size() == 0)) {
                    return reply(0, "操作成功", data);
                }
                empty = empty == null ? data : empty;
            } catch (Fail f) {
                if (first == null || first.code == 404) {
                    first = f;
                }
            }
        }
        if (empty != null) {
            return reply(0, "操作成功", empty);
        }
        if (first == null) {
            first = unknown(c);
        }
        return reply(first.code, first.getMessage(), null);
    }

    private static String reply(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return o.toString();
    }

    /** A row's value as a string, "" when absent or null (the handlers' reading of their rows). */
    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A row's value as a number, 0 when absent, null or empty. */
    static int num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsInt();
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static String query(HttpExchange ex, String name) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Starts the stand-in for the device console; port from args[0], default 8089. */
    public static void main(String[] args) {
        StubServer s = new StubServer();
        String url = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("warehouse server stand-in: " + url + "  print PC: ws://" + s.printPcAddress() + "/printer");
    }
}
