// Stand-in for the warehouse server's role.* calls and the auth.* calls of user_authority_manage:
// a stock's roles, administrators, users' roles and authorities, stopped users, and grant QR codes
// (auth.showCodeAuth makes a code that AuthHandler's auth.scanAddUserAuth accepts).
// Tables (user_authority_manage.json): uam_roles, uam_managers, uam_stopped, uam_scans.
package com.sellenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellenex.stub.server.StubServer.fail;
import static com.sellenex.stub.server.StubServer.str;

final class UserAuthorityHandler implements StubServer.Handler {
    private final StubServer s;

    UserAuthorityHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "role.getRoles": {
                List<Map<String, String>> out = new ArrayList<>();
                for (JsonObject r : roles(d, stock(d, c.str("stockId")))) {
                    out.add(role(r));
                }
                return out;
            }
            case "role.getRoleAuths": {
                JsonObject r = role(d, c.str("roleId"));
                List<Data.MenuItem> out = new ArrayList<>();
                for (JsonElement id : r.getAsJsonArray("auths")) {
                    out.add(menuItem(d, str(r, "stockId"), id.getAsString()));
                }
                return out;
            }
            case "role.addRole": {
                String stockId = stock(d, c.str("stockId"));
                String name = c.str("roleName").trim();
                JsonElement auths = c.param.get("roleAuth");
                if (name.isEmpty()) {
                    throw fail("角色名称不能为空");
                }
                if (auths == null || !auths.isJsonArray() || auths.getAsJsonArray().size() == 0) {
                    throw fail("请选择权限");
                }
                for (JsonElement id : auths.getAsJsonArray()) {
                    if (menuItem(d, stockId, id.getAsString()) == null) {
                        throw fail("权限不存在: " + id.getAsString());
                    }
                }
                String roleId = c.str("roleId");
                for (JsonObject r : roles(d, stockId)) {
                    if (name.equals(str(r, "roleName")) && !roleId.equals(str(r, "roleId"))) {
                        throw new StubServer.Fail(200021, "角色名已存在");
                    }
                }
                JsonObject r;
                if (roleId.isEmpty()) {
                    r = new JsonObject();
                    r.addProperty("stockId", stockId);
                    r.addProperty("roleId", "R" + (++d.lastNo));
                    r.addProperty("roleStatus", "0");
                    d.table("uam_roles").add(r);
                } else {
                    r = role(d, roleId);
                }
                r.addProperty("roleName", name);
                r.add("auths", auths.deepCopy());
                return null;
            }
            case "role.deleteRole": {
                JsonObject r = role(d, c.str("roleId"));
                String op = c.str("opType");
                if ("2".equals(op)) {
                    d.table("uam_roles").remove(r);
                    for (Data.User u : d.users) {
                        List<String> granted = u.stocks.get(str(r, "stockId"));
                        if (granted != null) {
                            granted.remove(str(r, "roleId"));
                        }
                    }
                } else if ("0".equals(op) || "1".equals(op)) {
                    r.addProperty("roleStatus", op);
                } else {
                    throw fail("操作类型错误");
                }
                return null;
            }
            case "auth.getManagerList": {
                String stockId = stock(d, c.str("stockId"));
                List<Map<String, String>> out = new ArrayList<>();
                for (JsonObject m : d.table("uam_managers")) {
                    if (stockId.equals(str(m, "stockId"))) {
                        out.add(userInfo(d, d.user("userId", str(m, "userId")), stockId));
                    }
                }
                return out;
            }
            case "auth.checkStockUser": {
                String stockId = stock(d, c.str("stockId"));
                Data.User u = d.user("mobile", c.str("mobile"));
                if (u == null) {
                    throw fail("该手机号未注册");
                }
                if (!u.stocks.containsKey(stockId)) {
                    throw fail("该用户不在此仓库中");
                }
                return userInfo(d, u, stockId);
            }
            case "auth.addManager":
            case "auth.deleteManager": {
                String stockId = stock(d, c.str("stockId"));
                Data.User u = member(d, c.str("authUserId"), stockId);
                JsonObject found = manager(d, stockId, u.userId);
                if (c.key.equals("auth.addManager")) {
                    if (found != null) {
                        throw fail("该用户已是管理员");
                    }
                    JsonObject m = new JsonObject();
                    m.addProperty("stockId", stockId);
                    m.addProperty("userId", u.userId);
                    d.table("uam_managers").add(m);
                } else {
                    if (found == null) {
                        throw fail("该用户不是管理员");
                    }
                    d.table("uam_managers").remove(found);
                }
                return null;
            }
            case "auth.getUserRoleAuth": {
                String stockId = stock(d, c.str("stockId"));
                Data.User u = member(d, c.str("authUserId"), stockId);
                List<Data.MenuItem> auths = new ArrayList<>();
                List<Map<String, String>> userRoles = new ArrayList<>();
                for (String id : u.stocks.get(stockId)) {
                    Data.MenuItem item = menuItem(d, stockId, id);
                    if (item != null && !"0".equals(item.authParentId)) {
                        auths.add(item);
                    }
                    for (JsonObject r : roles(d, stockId)) {
                        if (id.equals(str(r, "roleId"))) {
                            userRoles.add(role(r));
                        }
                    }
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("auths", auths);
                out.put("roles", userRoles);
                return out;
            }
            case "auth.stopUser": {
                // The app sends no stockId here: the user is stopped in the stock the request is for.
                String stockId = stock(d, c.stockId);
                Data.User u = member(d, c.str("authUserId"), stockId);
                JsonObject found = null;
                for (JsonObject row : d.table("uam_stopped")) {
                    if (stockId.equals(str(row, "stockId")) && u.userId.equals(str(row, "userId"))) {
                        found = row;
                    }
                }
                if ("1".equals(c.str("opType")) && found == null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("stockId", stockId);
                    row.addProperty("userId", u.userId);
                    d.table("uam_stopped").add(row);
                } else if ("0".equals(c.str("opType")) && found != null) {
                    d.table("uam_stopped").remove(found);
                } else {
                    throw fail("1".equals(c.str("opType")) ? "该用户已停用" : "0".equals(c.str("opType")) ? "该用户已启用" : "操作类型错误");
                }
                return null;
            }
            case "auth.addUserAuth": {
                String stockId = stock(d, c.str("stockId"));
                Data.User u = member(d, c.str("authUserId"), stockId);
                u.stocks.put(stockId, granted(d, stockId, c.param.get("assignAuth")));
                return null;
            }
            case "auth.showCodeAuth": {
                Data.AuthCode code = new Data.AuthCode();
                code.stockId = stock(d, c.str("stockId"));
                code.authIds = granted(d, code.stockId, c.param.get("assignAuth"));
                String codeId = "QR" + (++d.lastNo);
                d.authCodes.put(codeId, code);
                Map<String, String> out = new LinkedHashMap<>();
                out.put("code", "K=SHOWCODEAUTH,V=" + codeId);
                return out;
            }
            case "auth.scanUserNum": {
                String codeId = c.str("codeId");
                if (!d.authCodes.containsKey(codeId)) {
                    throw fail("二维码不存在");
                }
                int num = 0;
                for (JsonObject row : d.table("uam_scans")) {
                    num += codeId.equals(str(row, "codeId")) ? 1 : 0;
                }
                Map<String, Integer> out = new LinkedHashMap<>();
                out.put("num", num);
                return out;
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /** Called by AuthHandler's auth.scanAddUserAuth: one row per user who took the code. */
    static void scanned(Data d, String codeId, String userId) {
        for (JsonObject row : d.table("uam_scans")) {
            if (codeId.equals(str(row, "codeId")) && userId.equals(str(row, "userId"))) {
                return;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("codeId", codeId);
        row.addProperty("userId", userId);
        d.table("uam_scans").add(row);
    }

    /** The authIds a user's granted ids give in a stock: the ids plus those of the enabled roles among them. */
    static List<String> withRoles(Data d, String stockId, List<String> granted) {
        List<String> out = new ArrayList<>(granted);
        for (JsonObject r : roles(d, stockId)) {
            if (granted.contains(str(r, "roleId")) && "0".equals(str(r, "roleStatus"))) {
                for (JsonElement id : r.getAsJsonArray("auths")) {
                    Data.MenuItem item = menuItem(d, stockId, id.getAsString());
                    if (item != null && !out.contains(item.authId)) {
                        out.add(item.authId);
                    }
                    if (item != null && !"0".equals(item.authParentId) && !out.contains(item.authParentId)) {
                        out.add(item.authParentId);
                    }
                }
            }
        }
        return out;
    }

    /** assignAuth (authIds, then roleIds) checked against the stock, with each authority's menu group. */
    private static List<String> granted(Data d, String stockId, JsonElement assign) {
        if (assign == null || !assign.isJsonArray()) {
            throw fail("请选择角色或权限");
        }
        List<String> out = new ArrayList<>();
        for (JsonElement e : (JsonArray) assign) {
            String id = e.getAsString();
            Data.MenuItem item = menuItem(d, stockId, id);
            boolean isRole = false;
            for (JsonObject r : roles(d, stockId)) {
                isRole |= id.equals(str(r, "roleId"));
            }
            if (item == null && !isRole) {
                throw fail("权限或角色不存在: " + id);
            }
            if (item != null && !"0".equals(item.authParentId) && !out.contains(item.authParentId)) {
                out.add(item.authParentId);
            }
            if (!out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    private static String stock(Data d, String stockId) {
        if (stockId.isEmpty()) {
            throw fail("仓库ID不能为空");
        }
        if (d.menu.get(stockId) == null) {
            throw fail("仓库不存在");
        }
        return stockId;
    }

    private static List<JsonObject> roles(Data d, String stockId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : d.table("uam_roles")) {
            if (stockId.equals(str(r, "stockId"))) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject role(Data d, String roleId) {
        for (JsonObject r : d.table("uam_roles")) {
            if (roleId.equals(str(r, "roleId"))) {
                return r;
            }
        }
        throw fail("角色不存在");
    }

    private static Map<String, String> role(JsonObject r) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("roleId", str(r, "roleId"));
        m.put("roleName", str(r, "roleName"));
        m.put("roleStatus", str(r, "roleStatus"));
        return m;
    }

    private static Data.MenuItem menuItem(Data d, String stockId, String authId) {
        for (Data.MenuItem item : d.menu.get(stockId)) {
            if (item.authId.equals(authId)) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject manager(Data d, String stockId, String userId) {
        for (JsonObject m : d.table("uam_managers")) {
            if (stockId.equals(str(m, "stockId")) && userId.equals(str(m, "userId"))) {
                return m;
            }
        }
        return null;
    }

    /** The user of authUserId, who must be in the stock. */
    private static Data.User member(Data d, String userId, String stockId) {
        Data.User u = userId.isEmpty() ? null : d.user("userId", userId);
        if (u == null) {
            throw fail("用户不存在");
        }
        if (!u.stocks.containsKey(stockId)) {
            throw fail("该用户不在此仓库中");
        }
        return u;
    }

    private static Map<String, String> userInfo(Data d, Data.User u, String stockId) {
        boolean stopped = false;
        for (JsonObject row : d.table("uam_stopped")) {
            stopped |= stockId.equals(str(row, "stockId")) && u.userId.equals(str(row, "userId"));
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userName", u.userName);
        m.put("mobile", u.mobile);
        m.put("status", stopped ? "1" : "0");
        return m;
    }
}
