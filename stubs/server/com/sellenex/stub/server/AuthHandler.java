// Stand-in for the warehouse server's auth.* router calls: the user's stocks and menu, the
// authorization QR code, join-request approval, the stock's authority catalogue.
package com.sellenex.stub.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellenex.stub.server.StubServer.fail;

final class AuthHandler implements StubServer.Handler {
    private final StubServer s;

    AuthHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "auth.getUserStockList": {
                List<Map<String, String>> out = new ArrayList<>();
                for (String stockId : c.user.stocks.keySet()) {
                    Data.Stock st = d.stock(stockId);
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("stockId", st.stockId);
                    m.put("stockName", st.stockName);
                    m.put("appUrl", st.hasAppUrl ? s.baseUrl : null);
                    out.add(m);
                }
                return out;
            }
            case "auth.getUserAllAuth": {
                List<String> granted = UserAuthorityHandler.withRoles(d, stockOf(c), c.user.stocks.get(stockOf(c)));
                List<Data.MenuItem> out = new ArrayList<>();
                for (Data.MenuItem item : d.menu.get(stockOf(c))) {
                    if (granted.contains(item.authId)) {
                        out.add(item);
                    }
                }
                return out;
            }
            case "auth.scanAddUserAuth": {
                String codeId = c.str("codeId");
                if (codeId.isEmpty()) {
                    throw fail("二维码内容为空");
                }
                Data.AuthCode code = d.authCodes.get(codeId);
                if (code == null) {
                    throw fail("二维码已失效");
                }
                List<String> granted = c.user.stocks.get(code.stockId);
                if (granted == null) {
                    granted = new ArrayList<>();
                    c.user.stocks.put(code.stockId, granted);
                }
                for (String authId : code.authIds) {
                    if (!granted.contains(authId)) {
                        granted.add(authId);
                    }
                }
                UserAuthorityHandler.scanned(d, codeId, c.user.userId);
                return null;
            }
            case "auth.getApprovalRecord": {
                String stockId = stockOf(c);
                List<Map<String, String>> out = new ArrayList<>();
                for (Data.Approval a : d.approvals) {
                    if (a.stockId.equals(stockId)) {
                        Data.User u = d.user("userId", a.userId);
                        Map<String, String> m = new LinkedHashMap<>();
                        m.put("approvalUkid", a.approvalUkid);
                        m.put("userName", u.userName);
                        m.put("mobile", u.mobile);
                        out.add(m);
                    }
                }
                return out;
            }
            case "auth.processApproval": {
                String op = c.str("opType");
                JsonElement ukids = c.param.get("approvalUkids");
                if (ukids == null || !ukids.isJsonArray() || ukids.getAsJsonArray().size() == 0) {
                    throw fail("请选择审批记录");
                }
                if (!"1".equals(op) && !"2".equals(op)) {
                    throw fail("审批类型错误");
                }
                List<Map<String, Object>> out = new ArrayList<>();
                for (JsonElement e : ukids.getAsJsonArray()) {
                    out.add(process(d, e.getAsString(), "1".equals(op)));
                }
                return out;
            }
            case "auth.getPublicAuth": {
                List<Data.MenuItem> menu = d.menu.get(c.stockId);
                if (menu == null) {
                    throw fail("仓库不存在");
                }
                String parent = c.str("authParentId").isEmpty() ? "0" : c.str("authParentId");
                List<Data.MenuItem> out = new ArrayList<>();
                for (Data.MenuItem item : menu) {
                    if (parent.equals(item.authParentId)) {
                        out.add(item);
                    }
                }
                return out;
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /** The param's stockId, which must be one of the user's stocks. */
    private static String stockOf(StubServer.Call c) {
        String stockId = c.str("stockId");
        if (stockId.isEmpty()) {
            throw fail("仓库ID不能为空");
        }
        if (!c.user.stocks.containsKey(stockId)) {
            throw fail("你不在此仓库中");
        }
        return stockId;
    }

    /** One approval result: type 0 success, 1 failure, 2 exception (as ApproveNewUserActivity reads them). */
    private static Map<String, Object> process(Data d, String ukid, boolean agree) {
        Data.Approval found = null;
        for (Data.Approval a : d.approvals) {
            if (a.approvalUkid.equals(ukid)) {
                found = a;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("approvalUkid", ukid);
        if (found == null) {
            m.put("type", 1);
            m.put("msg", "审批记录不存在或已处理");
            return m;
        }
        d.approvals.remove(found);
        Data.User u = d.user("userId", found.userId);
        if (u.stocks.containsKey(found.stockId)) {
            m.put("type", 2);
            m.put("msg", "该员工已在仓库中");
        } else if (agree) {
            u.stocks.put(found.stockId, new ArrayList<String>());
            m.put("type", 0);
            m.put("msg", "已同意加入");
        } else {
            m.put("type", 0);
            m.put("msg", "已拒绝加入");
        }
        return m;
    }
}
