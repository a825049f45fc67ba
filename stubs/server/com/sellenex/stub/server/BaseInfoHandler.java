// Stand-in for the warehouse server's WmsApi SyBaseInfoWeb calls (user work attributes, stock
// switches, product bar codes, numbers, PDA login info) and SePackageWeb/Query1 (stock config).
package com.sellenex.stub.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellenex.stub.server.StubServer.fail;

final class BaseInfoHandler implements StubServer.Handler {
    private final StubServer s;

    BaseInfoHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "SyBaseInfoWeb/GetUserPickingProficency": {
                Data.User u = d.user("userId", c.str("userid"));
                if (u == null) {
                    throw fail("用户不存在");
                }
                return u.pickingProficiency;
            }
            case "SyBaseInfoWeb/isJudgeJLJX":
            case "SyBaseInfoWeb/isJudgeReservedAreaCanPicking":
            case "SyBaseInfoWeb/isJudgeBLHQYJX":
            case "SyBaseInfoWeb/isJudgeHQYJX":
                return stock(d, c).flags.get(c.key.substring(c.key.indexOf('/') + 1));
            case "SePackageWeb/Query1": {
                String key = c.str("configKey");
                String value = stock(d, c).config.get(key);
                if (value == null) {
                    throw fail("未找到配置: " + key);
                }
                Map<String, String> m = new LinkedHashMap<>();
                m.put("CONFIG_KEY", key);
                m.put("CONFIG_VALUE", value);
                return m;
            }
            case "SyBaseInfoWeb/ClearPdaLoginInfo":
                // Only checks the request; no other call here reads a PDA login record.
                if (!c.str("userId").equals(d.tokens.get(c.token))) {
                    throw fail("用户信息不匹配");
                }
                return true;
            case "SyBaseInfoWeb/GetCutProductCode": {
                String code = c.str("productCode");
                if (code.isEmpty()) {
                    throw fail("商品条码不能为空");
                }
                String owner = c.str("ownerID");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : d.products) {
                    boolean codeMatches = code.equals(p.get("PRODUCT_CODE").getAsString()) || code.equals(p.get("REAL_CODE").getAsString());
                    if (codeMatches && (owner.isEmpty() || "0".equals(owner) || owner.equals(p.get("OWNER_ID").getAsString()))) {
                        out.add(p);
                    }
                }
                return out; // an empty list is the screen's "未查询到商品"
            }
            case "SyBaseInfoWeb/GetUkidNo":
                return ++d.lastNo;
            case "SyBaseInfoWeb/GetLocationTransferNo":
                return "YW" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++d.lastNo);
            case "SyBaseInfoWeb/GetAdjustNO":
                return "TZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++d.lastNo);
            case "SyBaseInfoWeb/GetDateTime":
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            default:
                throw StubServer.unknown(c);
        }
    }

    /** The stock of the request's stockId header (every stock's appUrl is this one address). */
    static Data.Stock stock(Data d, StubServer.Call c) {
        Data.Stock st = d.stock(c.stockId);
        if (st == null) {
            throw fail("仓库不存在");
        }
        return st;
    }
}
