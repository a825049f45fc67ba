// Stand-in for the warehouse server's database: the seeded data (stubs/server/data, read from the
// class path as server-data/<file>) plus what the app's calls have changed since. Any data file may
// add menu items ("menu": stockId -> items), grants ("grants": userId -> stockId -> authIds) and
// rows of named tables ("tables": name -> rows; a table seeded by several files holds all their rows).
package com.sellenex.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Data {
    List<User> users;
    List<Stock> stocks;
    /** stockId -> the menu tree that stock offers */
    Map<String, List<MenuItem>> menu;
    Map<String, AuthCode> authCodes;
    List<Approval> approvals;
    /** stockId -> ToB packages waiting for their delivery document */
    Map<String, List<JsonObject>> packages;
    List<JsonObject> products;
    /** table name -> rows, merged from every data file's "tables" */
    final Map<String, List<JsonObject>> tables = new HashMap<>();

    /** token -> userId, for every token handed out; ended ones are also in endedTokens */
    final Map<String, String> tokens = new HashMap<>();
    final Set<String> endedTokens = new HashSet<>();
    /** PACKAGE_UKIDs the print PC has printed */
    final Set<String> printed = new HashSet<>();
    /** A login.sendSms was accepted and not yet used by login.userUpdPassword (see LoginHandler). */
    boolean smsSent;
    /** Last number handed out by the GetUkidNo / order-number calls and new approval records. */
    long lastNo = 90000;

    static final class User {
        String userId, account, userName, mobile, smsCode;
        boolean hasPassword, firstLogin;
        int pickingProficiency;
        List<String> trustedDevices;
        /** stockId -> authIds granted in that stock */
        Map<String, List<String>> stocks;
    }

    static final class Stock {
        String stockId, stockName;
        boolean hasAppUrl;
        Map<String, String> config;
        Map<String, Boolean> flags;
    }

    static final class MenuItem {
        String authId, authName, authParentId, pageUrl, sortId;
    }

    static final class AuthCode {
        String stockId;
        List<String> authIds;
    }

    static final class Approval {
        String approvalUkid, userId, stockId;
    }

    static Data load() {
        Data d = new Data();
        d.users = read("users.json", "users", new TypeToken<List<User>>() {}.getType());
        d.stocks = read("stocks.json", "stocks", new TypeToken<List<Stock>>() {}.getType());
        d.authCodes = read("authcodes.json", "authCodes", new TypeToken<Map<String, AuthCode>>() {}.getType());
        d.approvals = read("approvals.json", "approvals", new TypeToken<List<Approval>>() {}.getType());
        d.packages = read("packages.json", "packages", new TypeToken<Map<String, List<JsonObject>>>() {}.getType());
        d.products = read("products.json", "products", new TypeToken<List<JsonObject>>() {}.getType());
        d.menu = new HashMap<>();
        File[] files;
        try {
            files = new File(Data.class.getClassLoader().getResource("server-data").toURI()).listFiles();
        } catch (Exception e) {
            throw new IllegalStateException("cannot list server-data", e);
        }
        Arrays.sort(files);
        for (File f : files) {
            JsonObject o = read(f.getName(), null, JsonObject.class);
            Map<String, List<MenuItem>> menu = StubServer.GSON.fromJson(o.get("menu"), new TypeToken<Map<String, List<MenuItem>>>() {}.getType());
            Map<String, Map<String, List<String>>> grants = StubServer.GSON.fromJson(o.get("grants"), new TypeToken<Map<String, Map<String, List<String>>>>() {}.getType());
            Map<String, List<JsonObject>> tables = StubServer.GSON.fromJson(o.get("tables"), new TypeToken<Map<String, List<JsonObject>>>() {}.getType());
            if (menu != null) {
                menu.forEach((stockId, items) -> d.menu.computeIfAbsent(stockId, k -> new ArrayList<>()).addAll(items));
            }
            if (grants != null) {
                grants.forEach((userId, stocks) -> stocks.forEach((stockId, authIds) -> d.user("userId", userId).stocks.get(stockId).addAll(authIds)));
            }
            if (tables != null) {
                tables.forEach((name, rows) -> d.table(name).addAll(rows));
            }
        }
        return d;
    }

    /** The rows of a table (empty and kept when no data file seeds it). */
    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private static <T> T read(String file, String key, Type type) {
        try (Reader r = new InputStreamReader(Data.class.getClassLoader().getResourceAsStream("server-data/" + file), StandardCharsets.UTF_8)) {
            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
            return StubServer.GSON.fromJson(key == null ? o : o.get(key), type);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read server-data/" + file, e);
        }
    }

    User user(String field, String value) {
        for (User u : users) {
            String v = "account".equals(field) ? u.account : "mobile".equals(field) ? u.mobile : u.userId;
            if (v.equals(value)) {
                return u;
            }
        }
        return null;
    }

    Stock stock(String stockId) {
        for (Stock s : stocks) {
            if (s.stockId.equals(stockId)) {
                return s;
            }
        }
        return null;
    }

    Stock stockByName(String stockName) {
        for (Stock s : stocks) {
            if (s.stockName.equals(stockName)) {
                return s;
            }
        }
        return null;
    }

    JsonObject findPackage(String packageUkid) {
        for (List<JsonObject> list : packages.values()) {
            for (JsonObject p : list) {
                if (p.get("PACKAGE_UKID").getAsString().equals(packageUkid)) {
                    return p;
                }
            }
        }
        return null;
    }

    List<JsonObject> unprinted(String stockId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> list = packages.get(stockId);
        if (list != null) {
            for (JsonObject p : list) {
                if (!printed.contains(p.get("PACKAGE_UKID").getAsString())) {
                    out.add(p);
                }
            }
        }
        return out;
    }
}
