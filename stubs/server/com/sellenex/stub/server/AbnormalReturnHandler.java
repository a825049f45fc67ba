// Stand-in for the warehouse server's abnormal-return calls: abnormal packages in transit
// containers (issue orders, claimed and released by user), suggested location groups, the
// shelving order, the product checks of a location group, and saving returned goods into the
// shared stock table. Tables: abnormal_return_issues, stock_settings, stock, location_groups,
// location_containers, locations (groups: see PrReceiptHandler.groupOf).
package com.sellenex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellenex.stub.server.PrReceiptHandler.canDo;
import static com.sellenex.stub.server.PrReceiptHandler.find;
import static com.sellenex.stub.server.PrReceiptHandler.groupOf;
import static com.sellenex.stub.server.StubServer.str;
import static com.sellenex.stub.server.StubServer.fail;

final class AbnormalReturnHandler implements StubServer.Handler {
    private final StubServer s;

    AbnormalReturnHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        List<JsonObject> issues = d.table("abnormal_return_issues");
        switch (c.key) {
            case "SmLocationTransferWeb/isExistsLocationCode":
                return find(d.table("locations"), "LOCATION_CODE", c.str("locationCode")) != null;
            case "SePackageWeb/GetAbnormalReturnListByContainerID": {
                // one row per issue order of the container still to return, free or claimed by this user
                Map<String, JsonObject> orders = new LinkedHashMap<>();
                for (JsonObject r : issues) {
                    boolean free = str(r, "ISSUE_STATUS").equals("30") || str(r, "DEAL_USER_ID").equals(c.str("userID"));
                    if (str(r, "CONTAINER_ID").equals(c.str("containerID")) && str(r, "STOCK_ID").equals(c.str("stockID"))
                            && str(r, "DEAL_TYPE").equals(c.str("dealType")) && !r.get("SAVED").getAsBoolean() && free) {
                        orders.putIfAbsent(str(r, "ISSUE_ORDER_UKID"), r);
                    }
                }
                return new ArrayList<>(orders.values());
            }
            case "SePackageWeb/GetAbnormalReturnList": {
                List<String> ukids = Arrays.asList(c.str("issueOrderUkids").split(","));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject r : issues) {
                    if (ukids.contains(str(r, "ISSUE_ORDER_UKID")) && !r.get("SAVED").getAsBoolean()) out.add(r);
                }
                return out;
            }
            case "SePackageWeb/GetSuggestLocationGroupList":
                return suggestions(d, productCode(d, c.str("productCodeUkid")), c.str("qualityType"));
            case "SePackageWeb/GetShelvesOrder": {
                // nearest aisle to the location the user stands at first, then by location code
                int here = aisle(c.str("locationCode"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : c.param.getAsJsonArray("dt")) rows.add(e.getAsJsonObject());
                rows.sort(Comparator.comparingInt((JsonObject r) -> Math.abs(aisle(str(r, "START_LOCATION_CODE")) - here))
                        .thenComparing(r -> str(r, "START_LOCATION_CODE")));
                return rows;
            }
            case "SePackageWeb/UpdateDealUserID": {
                for (String ukid : c.str("strWhere").split(",")) {
                    for (JsonObject r : issues) {
                        if (str(r, "ISSUE_ORDER_UKID").equals(ukid) && !r.get("SAVED").getAsBoolean()) {
                            r.addProperty("DEAL_USER_ID", c.str("userID"));
                            r.addProperty("ISSUE_STATUS", c.str("issueStatus"));
                        }
                    }
                }
                return true;
            }
            case "SyBaseInfoWeb/isJudgeSKUSHELVES": {
                JsonObject st = find(d.table("stock_settings"), "STOCK_ID", c.stockId);
                return st != null && st.get("SKU_SHELVES").getAsBoolean();
            }
            case "PrReceiptShelvesWeb/GetLocationGroupListByProductCode": {
                List<JsonObject> out = new ArrayList<>();
                String code = productCode(d, c.str("productCodeUkid"));
                int sum = 0;
                for (JsonObject st : d.table("stock")) {
                    if (str(st, "PRODUCT_CODE").equals(code)) sum += st.get("QTY").getAsInt();
                }
                for (JsonObject g : suggestions(d, code, c.str("qualityType"))) {
                    g.addProperty("SUMQTY", sum);
                    out.add(g);
                }
                return out;
            }
            case "PrReceiptShelvesWeb/IsLotControl": {
                for (JsonObject l : d.table("product_lots")) {
                    if (str(l, "PRODUCT_CODE_UKID").equals(c.str("productCodeUkid")) && "1".equals(str(l, "LOT_CONTROL"))) return true;
                }
                return false;
            }
            case "SmLocationCheckWeb/isLocationGrpExistsProduct": {
                JsonObject g = find(d.table("location_groups"), "LOCATION_GROUP_UKID", c.str("locationGrpUkid"));
                if (g == null) throw StubServer.unknown(c); // another module's group
                String code = productCode(d, c.str("productCodeUkid"));
                if (!str(g, "QUALITY_TYPE").isEmpty() && !str(g, "QUALITY_TYPE").equals(c.str("qualtity"))) return canDo(false, "outMessage", "该库位组不存放此品质的商品");
                if ("0".equals(str(g, "ALLOW_MULTIPLE"))) {
                    for (JsonObject st : d.table("stock")) {
                        if (inGroup(d, st, g) && st.get("QTY").getAsInt() > 0 && !str(st, "PRODUCT_CODE").equals(code)) {
                            return canDo(false, "outMessage", "该库位组不允许混放商品");
                        }
                    }
                }
                return canDo(true, "outMessage", "");
            }
            case "PrReceiptPackingWeb/GetContainerUkid": {
                if (c.str("containerID").isEmpty()) return "0";
                JsonObject ct = find(d.table("location_containers"), "CONTAINER_ID", c.str("containerID"));
                if (ct == null) throw fail("容器不存在");
                return str(ct, "CONTAINER_UKID");
            }
            case "SePackageWeb/SwIssueOrderSave": {
                JsonObject r = find(issues, "ISSUE_DETAIL_UKID", c.str("issueDetailUkid"));
                if (r == null || !str(r, "ISSUE_ORDER_UKID").equals(c.str("issueOrderUkid"))) return canDo(false, "message", "出库单明细不存在");
                JsonObject inv = c.param.getAsJsonObject("stLocationInventory");
                String msg = save(d, r, inv, c.str("actualQty"));
                return canDo(msg == null, "message", msg == null ? "" : msg);
            }
            case "SePackageWeb/SwIssueOrderBatchSave": {
                // the server saves the rows of the transit container that are still to return
                JsonObject inv = c.param.getAsJsonObject("stLocationInventory");
                int saved = 0;
                for (JsonElement e : c.param.getAsJsonArray("dtTemp")) {
                    JsonObject r = find(issues, "ISSUE_DETAIL_UKID", str(e.getAsJsonObject(), "ISSUE_DETAIL_UKID"));
                    if (r == null || !str(r, "CONTAINER_ID").equals(c.str("transitContainerID")) || r.get("SAVED").getAsBoolean()) continue;
                    JsonObject one = inv.deepCopy();
                    for (String f : new String[]{"PRODUCT_CODE_UKID", "PRODUCT_CODE", "QUALITY_TYPE", "OWNER_ID", "LOT_UKID", "LOT_NO"}) {
                        one.addProperty(f, str(r, f));
                    }
                    String msg = save(d, r, one, str(r, "ISSUE_QTY"));
                    if (msg != null) return canDo(false, "message", msg);
                    saved++;
                }
                return saved > 0 ? canDo(true, "message", "") : canDo(false, "message", "该容器没有待返库的商品");
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /** Puts one detail row's goods into the stock of the location group; returns the refusal, or null. */
    private static String save(Data d, JsonObject r, JsonObject inv, String qtyText) {
        if (r.get("SAVED").getAsBoolean()) return "该明细已返库";
        if (!str(r, "DEAL_USER_ID").equals(str(inv, "USER_ID"))) return "该出库单不是你在作业";
        JsonObject g = find(d.table("location_groups"), "LOCATION_GROUP_UKID", str(inv, "LOCATION_GROUP_UKID"));
        if (g == null) return "库位组不存在";
        int qty;
        try {
            qty = Integer.parseInt(qtyText);
        } catch (NumberFormatException e) {
            return "数量不正确";
        }
        String container = str(inv, "CONTAINER_ID"), lot = "0".equals(str(inv, "LOT_NO")) ? "" : str(inv, "LOT_NO");
        JsonObject row = null;
        for (JsonObject st : d.table("stock")) {
            if (str(st, "LOCATION_CODE").equals(str(g, "START_LOCATION_CODE")) && str(st, "PRODUCT_CODE").equals(str(inv, "PRODUCT_CODE"))
                    && str(st, "OWNER_ID").equals(str(inv, "OWNER_ID")) && str(st, "CONTAINER_ID").equals(container) && str(st, "LOT_NO").equals(lot)
                    && str(st, "QUALITY_TYPE").equals(str(inv, "QUALITY_TYPE"))) {
                row = st;
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("LOCATION_INVENTORY_UKID", String.valueOf(++d.lastNo));
            row.addProperty("LOCATION_GROUP_UKID", str(g, "LOCATION_GROUP_UKID"));
            row.addProperty("LOCATION_CODE", str(g, "START_LOCATION_CODE"));
            row.addProperty("CONTAINER_ID", container);
            row.addProperty("PRODUCT_CODE", str(inv, "PRODUCT_CODE"));
            row.addProperty("OWNER_ID", str(inv, "OWNER_ID"));
            row.addProperty("LOT_NO", lot);
            row.addProperty("QUALITY_TYPE", str(inv, "QUALITY_TYPE"));
            row.addProperty("QTY", 0);
            d.table("stock").add(row);
        }
        row.addProperty("QTY", row.get("QTY").getAsInt() + qty);
        r.addProperty("SAVED", true);
        r.addProperty("ACTUAL_QTY", String.valueOf(qty));
        boolean orderDone = true;
        for (JsonObject o : d.table("abnormal_return_issues")) {
            if (str(o, "ISSUE_ORDER_UKID").equals(str(r, "ISSUE_ORDER_UKID")) && !o.get("SAVED").getAsBoolean()) orderDone = false;
        }
        if (orderDone) {
            for (JsonObject o : d.table("abnormal_return_issues")) {
                if (str(o, "ISSUE_ORDER_UKID").equals(str(r, "ISSUE_ORDER_UKID"))) o.addProperty("ISSUE_STATUS", "50");
            }
        }
        return null;
    }

    /** The location groups holding stock of the product (good quality first asked), one row each with its container. */
    private static List<JsonObject> suggestions(Data d, String productCode, String quality) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject st : d.table("stock")) {
            JsonObject g = groupOf(d, str(st, "LOCATION_CODE"));
            if (g == null || !str(st, "PRODUCT_CODE").equals(productCode) || !str(st, "QUALITY_TYPE").equals(quality)) continue;
            JsonObject ct = find(d.table("location_containers"), "CONTAINER_ID", str(st, "CONTAINER_ID"));
            JsonObject o = new JsonObject();
            o.addProperty("LOCATION_GROUP_UKID", str(g, "LOCATION_GROUP_UKID"));
            o.addProperty("START_LOCATION_CODE", str(g, "START_LOCATION_CODE"));
            o.addProperty("END_LOCATION_CODE", str(g, "END_LOCATION_CODE"));
            o.addProperty("CONTAINER_UKID", ct == null ? "0" : str(ct, "CONTAINER_UKID"));
            o.addProperty("CONTAINER_ID", str(st, "CONTAINER_ID"));
            o.addProperty("LOT_UKID", "0");
            o.addProperty("LOT_NO", str(st, "LOT_NO"));
            o.addProperty("AISLE_X", String.valueOf(aisle(str(g, "START_LOCATION_CODE"))));
            o.addProperty("AISLE_Y", str(g, "START_LOCATION_CODE").substring(8, 11));
            o.addProperty("QTY", st.get("QTY").getAsInt());
            int cap = g.has("CAPACITY") ? g.get("CAPACITY").getAsInt() : 100;
            o.addProperty("CAPACITY_PERCENT", st.get("QTY").getAsInt() * 100 / cap + "%");
            out.putIfAbsent(str(g, "LOCATION_GROUP_UKID") + "/" + str(st, "CONTAINER_ID"), o);
        }
        return new ArrayList<>(out.values());
    }

    private static boolean inGroup(Data d, JsonObject st, JsonObject g) {
        JsonObject sg = groupOf(d, str(st, "LOCATION_CODE"));
        return sg != null && str(sg, "LOCATION_GROUP_UKID").equals(str(g, "LOCATION_GROUP_UKID"));
    }

    static String productCode(Data d, String productCodeUkid) {
        JsonObject p = find(d.products, "PRODUCT_CODE_UKID", productCodeUkid);
        if (p == null) throw fail("商品不存在");
        return str(p, "PRODUCT_CODE");
    }

    private static int aisle(String code) {
        return code.length() == 12 ? Integer.parseInt(code.substring(2, 6)) : 0;
    }
}
