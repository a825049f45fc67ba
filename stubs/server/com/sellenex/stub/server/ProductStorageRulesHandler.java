// Stand-in for the warehouse server's product storage rule calls (SwPickingNewAndroidWeb: GetRuleList, GetPickingArea,
// GetCategoryList, InsertRule, UpdateRule, DeleteRule) over the tables of product_storage_rules.json.
package com.sellenex.stub.server;

import com.google.gson.JsonObject;

import java.util.List;

import static com.sellenex.stub.server.ReviewTheInventoryHandler.need;
import static com.sellenex.stub.server.ReviewTheInventoryHandler.rows;
import static com.sellenex.stub.server.StubServer.str;
import static com.sellenex.stub.server.StubServer.fail;

final class ProductStorageRulesHandler implements StubServer.Handler {
    private final StubServer s;

    ProductStorageRulesHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        List<JsonObject> rules = d.table("storageRules");
        switch (c.key) {
            case "SwPickingNewAndroidWeb/GetRuleList":
                return rows(rules, "STOCK_ID", c.stockId);
            case "SwPickingNewAndroidWeb/GetPickingArea":
                return rows(d.table("areas"), "STOCK_ID", c.stockId);
            case "SwPickingNewAndroidWeb/GetCategoryList":
                if (c.str("ownerId").isEmpty()) {
                    throw fail("请先选择货主");
                }
                return rows(d.table("categories"), "OWNER_ID", c.str("ownerId"));
            case "SwPickingNewAndroidWeb/InsertRule": {
                JsonObject rule = checked(d, c);
                for (JsonObject r : rows(rules, "STOCK_ID", c.stockId)) {
                    if (str(r, "RECEIPT_PRODUCT_RULE_NAME").equals(str(rule, "RECEIPT_PRODUCT_RULE_NAME"))) {
                        throw fail("规则名称已存在");
                    }
                }
                rule.addProperty("RECEIPT_PRODUCT_RULE_UKID", String.valueOf(++d.lastNo));
                rules.add(rule);
                return true;
            }
            case "SwPickingNewAndroidWeb/UpdateRule": {
                JsonObject rule = checked(d, c);
                rules.set(rules.indexOf(need(rules, "RECEIPT_PRODUCT_RULE_UKID", str(rule, "RECEIPT_PRODUCT_RULE_UKID"), "规则不存在")), rule);
                return true;
            }
            case "SwPickingNewAndroidWeb/DeleteRule":
                rules.remove(need(rules, "RECEIPT_PRODUCT_RULE_UKID", c.str("RuleUkid"), "规则不存在"));
                return true;
            default:
                throw StubServer.unknown(c);
        }
    }

    /** The sent model, with the owner, area and category it names looked up (names taken from the server's records). */
    private static JsonObject checked(Data d, StubServer.Call c) {
        JsonObject rule = c.param.getAsJsonObject("model").deepCopy();
        if (str(rule, "RECEIPT_PRODUCT_RULE_NAME").isEmpty()) {
            throw fail("规则名称不能为空");
        }
        JsonObject owner = need(d.table("owners"), "BU_ID", str(rule, "BU_ID"), "货主不存在");
        JsonObject area = need(d.table("areas"), "PICKING_AREA_UKID", str(rule, "PICKING_AREA_UKID"), "区域不存在");
        need(d.table("categories"), "CATEGORY_UKID", str(rule, "CATEGORY_UKID"), "商品类别不存在");
        rule.addProperty("STOCK_ID", c.stockId);
        rule.add("BU_NAME", owner.get("BU_NAME"));
        rule.add("AREA_NAME", area.get("AREA_NAME"));
        return rule;
    }
}
