// Stand-in for the warehouse server's put-away calls (go_up_shelves): the received lines waiting in
// containers (table shelves_wait), the locations and location groups (shelf_locations, shelf_groups,
// shelf_picking_areas), and the shared stock table, where putting away moves goods from the wait
// location into a location group.
package com.sellenex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellenex.stub.server.StubServer.fail;
import static com.sellenex.stub.server.StubServer.str;

final class GoUpShelvesHandler implements StubServer.Handler {
    private final StubServer s;

    GoUpShelvesHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        String m = c.key.substring(c.key.indexOf('/') + 1);
        switch (c.key) {
            case "PrReceiptShelvesWeb/GetShelvesToList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject w : rows("shelves_wait")) {
                    if (c.str("userId").equals(str(w, "USER_ID")) && left(w) > 0) {
                        out.add(w);
                    }
                }
                return out;
            }
            case "PrReceiptShelvesWeb/GetShelvesList":
            case "SwPickingNewAndroidWeb/GetShelvesListNew":
            case "PrReceiptShelvesWeb/GetShelvesListKD": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject w : rows("shelves_wait")) {
                    if (c.str("containerID").equals(str(w, "CONTAINER_ID")) && left(w) > 0) {
                        JsonObject r = w.deepCopy();
                        r.addProperty("ISSAVE", "0");
                        out.add(r);
                    }
                }
                if (m.equals("GetShelvesListNew")) {
                    // Location first: only the lines the nearby location's picking area may take.
                    JsonObject pov = new JsonObject();
                    JsonObject other = new JsonObject();
                    boolean any = !out.isEmpty();
                    out.removeIf(r -> !"1".equals(str(r, "PICKING_AREA_UKID_RULE")) && !str(r, "PICKING_AREA_UKID_RULE").contains(c.str("pickingAreaUkid")));
                    other.addProperty("message", any && out.isEmpty() ? "该容器的商品不能上架到此区域" : "");
                    pov.add("value", StubServer.GSON.toJsonTree(out));
                    pov.add("othervalue", other);
                    return pov;
                }
                return out;
            }
            case "PrReceiptShelvesWeb/UpdateLocationUserID":
                for (String ukid : c.str("strWhere").split(",")) {
                    JsonObject w = find("shelves_wait", "WAIT_LOCATION_UKID", ukid);
                    if (w == null) {
                        return false;
                    }
                    w.addProperty("USER_ID", c.str("userID"));
                }
                return true;
            case "PrReceiptShelvesWeb/GetShelvesOrder":
            case "PrReceiptShelvesWeb/GetShelvesOrders": {
                // The walking order: the rows as the app listed them, numbered 1..n, with the server's counts.
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : c.param.getAsJsonArray("dt")) {
                    JsonObject w = find("shelves_wait", "WAIT_LOCATION_UKID", str(e.getAsJsonObject(), "WAIT_LOCATION_UKID"));
                    if (w == null) {
                        throw fail("待上架明细不存在");
                    }
                    JsonObject r = w.deepCopy();
                    r.addProperty("STACK_SEQ", String.valueOf(out.size() + 1));
                    out.add(r);
                }
                return out;
            }
            case "SePackageWeb/Query": {
                String value = BaseInfoHandler.stock(s.data, c).config.get(c.str("configKey"));
                if (value == null || !value.equals(c.str("configValue"))) {
                    return null;
                }
                Map<String, String> r = new LinkedHashMap<>();
                r.put("CONFIG_KEY", c.str("configKey"));
                r.put("CONFIG_VALUE", value);
                return r;
            }
            case "SmLocationTransferWeb/isExistsLocationCode":
                return find("shelf_locations", "LOCATION_CODE", c.str("locationCode")) != null;
            case "SePackageWeb/GetPickingAreaUkidByLocationCode": {
                JsonObject l = find("shelf_locations", "LOCATION_CODE", c.str("locationCode"));
                return l == null ? "0" : str(l, "PICKING_AREA_UKID");
            }
            case "PrReceiptShelvesWeb/GetStartEndLocation": {
                location(c.str("locationCode"));
                List<JsonObject> out = new ArrayList<>();
                JsonObject g = groupOf(c.str("locationCode"));
                if (g != null) {
                    out.add(g);
                }
                return out;
            }
            case "SePackageWeb/GetIsBoxByPickingAreaUkid": {
                JsonObject a = find("shelf_picking_areas", "PICKING_AREA_UKID", c.str("Ukid"));
                if (a == null) {
                    throw fail("拣货区不存在");
                }
                return a.get("BOX_AREA").getAsBoolean();
            }
            case "SwPickingNewAndroidWeb/GetAllPickingAreaName": {
                List<String> names = new ArrayList<>();
                for (String ukid : c.str("PICKING_AREA_UKID_RULE").split(",")) {
                    JsonObject a = find("shelf_picking_areas", "PICKING_AREA_UKID", ukid);
                    if (a != null) {
                        names.add(str(a, "PICKING_AREA_NAME"));
                    }
                }
                return String.join(",", names);
            }
            case "SmLocationCheckWeb/isLocationGrpExistsProduct": {
                // A group that does not allow mixing refuses a product other than those it holds.
                JsonObject r = new JsonObject();
                JsonObject other = new JsonObject();
                boolean ok = true;
                // a group not in its data (one not made yet) takes any product; it is asked after the modules that own groups
                JsonObject g = find("shelf_groups", "LOCATION_GROUP_UKID", c.str("locationGrpUkid"));
                if (g != null && "0".equals(str(g, "ALLOW_MULTIPLE"))) {
                    for (JsonObject st : rows("stock")) {
                        if (str(g, "LOCATION_GROUP_UKID").equals(str(st, "LOCATION_GROUP_UKID")) && !c.str("productCode").equals(str(st, "PRODUCT_CODE"))) {
                            ok = false;
                            other.addProperty("outMessage", "该库位组不允许混放商品");
                        }
                    }
                }
                r.addProperty("value", ok);
                r.add("othervalue", other);
                return r;
            }
            case "PrReceiptShelvesWeb/GetLocationContainerList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject k : rows("shelf_containers")) {
                    if (c.str("locationGroupUkid").equals(str(k, "LOCATION_GROUP_UKID"))) {
                        out.add(k);
                    }
                }
                return out;
            }
            case "PrReceiptShelvesWeb/GetReceiptUkidByWaitLocationUkid": {
                JsonObject w = find("shelves_wait", "WAIT_LOCATION_UKID", c.str("waitLocationUkid"));
                return w == null ? "0" : str(w, "RECEIPT_UKID");
            }
            case "PrReceiptShelvesWeb/AddWorkingRoutingByShelves":
                rows("shelf_routing").add(c.param.deepCopy());
                return true;
            case "PrReceiptShelvesWeb/GetLocationMessage": {
                JsonObject l = find("shelf_locations", "LOCATION_CODE", c.str("locationCode"));
                JsonObject other = new JsonObject();
                String value = "0";
                if (l == null) {
                    other.addProperty("message", "库位不存在");
                } else if (groupOf(c.str("locationCode")) != null && !l.get("STATIC").getAsBoolean()) {
                    other.addProperty("message", "该库位已在库位组中");
                } else {
                    value = str(l, "LOCATION_UKID");
                    JsonObject a = find("shelf_picking_areas", "PICKING_AREA_UKID", str(l, "PICKING_AREA_UKID"));
                    other.addProperty("message", "");
                    other.addProperty("isBoxArea", a != null && a.get("BOX_AREA").getAsBoolean());
                    other.addProperty("isStaticLocationCode", l.get("STATIC").getAsBoolean());
                }
                JsonObject r = new JsonObject();
                r.addProperty("value", value);
                r.add("othervalue", other);
                return r;
            }
            case "PrReceiptShelvesWeb/GetLocationGroupUkid": {
                String start = c.str("startLocationCode"), end = c.str("endLocationCode");
                for (JsonObject g : rows("shelf_groups")) {
                    if (end.isEmpty() ? inGroup(g, start) : start.equals(str(g, "START_LOCATION_CODE")) && end.equals(str(g, "END_LOCATION_CODE"))) {
                        return str(g, "LOCATION_GROUP_UKID");
                    }
                }
                return "0";
            }
            case "PrReceiptShelvesWeb/isExistsMoveLocationCode":
            case "PrReceiptShelvesWeb/isExistsStaticLocationCode": {
                String start = c.str("startLocationCode"), end = c.str("endLocationCode");
                for (JsonObject l : rows("shelf_locations")) {
                    String code = str(l, "LOCATION_CODE");
                    if (code.compareTo(start) >= 0 && code.compareTo(end) <= 0
                            && (m.equals("isExistsStaticLocationCode") ? l.get("STATIC").getAsBoolean() : groupOf(code) != null)) {
                        return true;
                    }
                }
                return false;
            }
            case "SePackageWeb/GetProductBoxType":
                for (JsonObject p : s.data.products) {
                    if (c.str("ProductCode").equals(str(p, "PRODUCT_CODE"))) {
                        return 1; // every seeded product is kept in pieces
                    }
                }
                throw fail("商品不存在");
            case "SmLocationCheckWeb/GetSyWmsConfig": {
                String value = BaseInfoHandler.stock(s.data, c).config.get(c.str("configKey"));
                return value == null ? "" : value;
            }
            case "PrReceiptShelvesWeb/GetContainerUkid": {
                String id = c.str("containerID");
                JsonObject k = find("shelf_containers", "CONTAINER_ID", id);
                if (k == null && !id.isEmpty()) {
                    throw fail("容器不存在: " + id);
                }
                return k == null ? "0" : str(k, "CONTAINER_UKID");
            }
            case "PrReceiptShelvesWeb/GetLocationInventoryUkid": {
                JsonObject inv = inventory(c.str("locationGroupUkid"), c.str("productCodeUkid"), c.str("qualityType"), c.str("containerUkid"));
                return inv == null ? "0" : str(inv, "LOCATION_INVENTORY_UKID");
            }
            case "PrReceiptShelvesWeb/GetImp": {
                List<JsonObject> out = new ArrayList<>();
                JsonObject g = groupOf(c.str("locationCode"));
                for (JsonObject st : rows("stock")) {
                    if (g != null && str(g, "LOCATION_GROUP_UKID").equals(str(st, "LOCATION_GROUP_UKID"))) {
                        JsonObject r = new JsonObject();
                        r.addProperty("PRODUCT_CODE_UKID", str(st, "PRODUCT_CODE_UKID"));
                        r.addProperty("PRODUCT_CODE", str(st, "PRODUCT_CODE"));
                        r.addProperty("COLOR_SYSTEM", str(st, "COLOR_SYSTEM"));
                        out.add(r);
                    }
                }
                return out;
            }
            case "PrReceiptShelvesWeb/GetLocationGroupListByProductCode": {
                // The groups already holding this product and quality, with their fill.
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject st : rows("stock")) {
                    JsonObject g = find("shelf_groups", "LOCATION_GROUP_UKID", str(st, "LOCATION_GROUP_UKID"));
                    if (g != null && c.str("productCodeUkid").equals(str(st, "PRODUCT_CODE_UKID")) && c.str("qualityType").equals(str(st, "QUALITY_TYPE"))) {
                        int sum = 0;
                        for (JsonObject o : rows("stock")) {
                            sum += str(g, "LOCATION_GROUP_UKID").equals(str(o, "LOCATION_GROUP_UKID")) ? o.get("QTY").getAsInt() : 0;
                        }
                        JsonObject r = new JsonObject();
                        r.addProperty("LOCATION_GROUP_UKID", str(g, "LOCATION_GROUP_UKID"));
                        r.addProperty("START_LOCATION_CODE", str(g, "START_LOCATION_CODE"));
                        r.addProperty("END_LOCATION_CODE", str(g, "END_LOCATION_CODE"));
                        r.addProperty("CONTAINER_ID", str(st, "CONTAINER_ID"));
                        r.addProperty("QTY", str(st, "QTY"));
                        r.addProperty("SUMQTY", String.valueOf(sum));
                        r.addProperty("CAPACITY_PERCENT", sum + "%");
                        out.add(r);
                    }
                }
                return out;
            }
            case "PrReceiptShelvesWeb/ProductOutOrInToStock": {
                JsonObject w = find("shelves_wait", "WAIT_LOCATION_UKID", c.str("waitLocationUkid"));
                int qty = Integer.parseInt(c.str("qty"));
                if (w == null || !c.str("productCode").equals(str(w, "PRODUCT_CODE"))) {
                    return result("待上架明细不存在");
                }
                if (qty <= 0 || qty > left(w)) {
                    return result("上架数量大于待上架数量");
                }
                JsonObject g = group(c);
                if (g == null) {
                    return result("库位组不存在");
                }
                move(w, qty, g, c.str("containerID"), c.str("containerUkid"), c.str("locationInventoryUkid"));
                return result(null);
            }
            case "PrReceiptShelvesWeb/ProductOutOrInToStockBatch": {
                // Every line of the transit container still waiting goes to the group whole.
                JsonObject g = group(c);
                if (g == null) {
                    return result("库位组不存在");
                }
                String containerUkid = c.str("containerID").isEmpty() ? "0" : (String) handle(new StubServer.Call(
                        "PrReceiptShelvesWeb/GetContainerUkid", c.param, c.token, c.user, c.stockId));
                int moved = 0;
                for (JsonElement e : c.param.getAsJsonArray("dtTemp")) {
                    JsonObject w = find("shelves_wait", "WAIT_LOCATION_UKID", str(e.getAsJsonObject(), "WAIT_LOCATION_UKID"));
                    if (w != null && c.str("transContaierID").equals(str(w, "CONTAINER_ID")) && left(w) > 0) {
                        JsonObject inv = inventory(str(g, "LOCATION_GROUP_UKID"), str(w, "PRODUCT_CODE_UKID"), str(w, "QUALITY_TYPE"), containerUkid);
                        move(w, left(w), g, c.str("containerID"), containerUkid, inv == null ? String.valueOf(++s.data.lastNo) : str(inv, "LOCATION_INVENTORY_UKID"));
                        moved++;
                    }
                }
                return result(moved == 0 ? "容器没有待上架的商品" : null);
            }
            case "PrReceiptShelvesWeb/UpdateLocationFlag": {
                JsonObject w = find("shelves_wait", "WAIT_LOCATION_UKID", c.str("waitLocationUkid"));
                if (w == null) {
                    return false;
                }
                w.addProperty("LOCATION_FLAG", c.str("locationFlag"));
                return true;
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /** The group a put-away goes to: the one the app names, or a new one from the start/end codes. */
    private JsonObject group(StubServer.Call c) {
        String newUkid = c.str("lastLocationGrpUkid");
        if (newUkid.isEmpty() || "0".equals(newUkid)) {
            return find("shelf_groups", "LOCATION_GROUP_UKID", c.str("locationGroupUkid"));
        }
        JsonObject start = find("shelf_locations", "LOCATION_CODE", c.str("startLocationCode"));
        JsonObject end = find("shelf_locations", "LOCATION_CODE", c.str("endLocationCode"));
        if (start == null || end == null || groupOf(c.str("startLocationCode")) != null || groupOf(c.str("endLocationCode")) != null) {
            return null;
        }
        JsonObject g = new JsonObject();
        g.addProperty("LOCATION_GROUP_UKID", newUkid);
        g.addProperty("START_LOCATION_CODE", str(start, "LOCATION_CODE"));
        g.addProperty("END_LOCATION_CODE", str(end, "LOCATION_CODE"));
        g.addProperty("START_LOCATION_UKID", str(start, "LOCATION_UKID"));
        g.addProperty("END_LOCATION_UKID", str(end, "LOCATION_UKID"));
        g.addProperty("PICKING_AREA_UKID", str(start, "PICKING_AREA_UKID"));
        g.addProperty("ALLOW_MULTIPLE", "1");
        rows("shelf_groups").add(g);
        return g;
    }

    /** Moves qty of a waiting line from its wait location into the group's inventory row. */
    private void move(JsonObject w, int qty, JsonObject g, String containerId, String containerUkid, String inventoryUkid) {
        JsonObject k = find("shelf_containers", "CONTAINER_ID", containerId);
        if (k != null) {
            k.addProperty("LOCATION_GROUP_UKID", str(g, "LOCATION_GROUP_UKID"));
        }
        for (Iterator<JsonObject> it = rows("stock").iterator(); it.hasNext(); ) {
            JsonObject st = it.next();
            if (str(w, "WAIT_LOCATION_CODE").equals(str(st, "LOCATION_CODE")) && str(w, "CONTAINER_ID").equals(str(st, "CONTAINER_ID"))
                    && str(w, "PRODUCT_CODE").equals(str(st, "PRODUCT_CODE"))) {
                st.addProperty("QTY", st.get("QTY").getAsInt() - qty);
                if (st.get("QTY").getAsInt() <= 0) {
                    it.remove();
                }
                break;
            }
        }
        JsonObject inv = find("stock", "LOCATION_INVENTORY_UKID", inventoryUkid);
        if (inv == null) {
            inv = new JsonObject();
            inv.addProperty("LOCATION_CODE", str(g, "START_LOCATION_CODE"));
            inv.addProperty("LOCATION_GROUP_UKID", str(g, "LOCATION_GROUP_UKID"));
            inv.addProperty("LOCATION_INVENTORY_UKID", inventoryUkid);
            inv.addProperty("CONTAINER_ID", containerId);
            inv.addProperty("CONTAINER_UKID", containerUkid);
            inv.addProperty("PRODUCT_CODE", str(w, "PRODUCT_CODE"));
            inv.addProperty("PRODUCT_CODE_UKID", str(w, "PRODUCT_CODE_UKID"));
            inv.addProperty("QUALITY_TYPE", str(w, "QUALITY_TYPE"));
            inv.addProperty("OWNER_ID", str(w, "OWNER_ID"));
            inv.addProperty("QTY", 0);
            rows("stock").add(inv);
        }
        inv.addProperty("QTY", inv.get("QTY").getAsInt() + qty);
        w.addProperty("SJQTY", String.valueOf(Integer.parseInt(str(w, "SJQTY")) + qty));
    }

    /** {value, othervalue{message}}: value true when message is null. */
    private static JsonObject result(String message) {
        JsonObject r = new JsonObject();
        JsonObject other = new JsonObject();
        other.addProperty("message", message == null ? "" : message);
        r.addProperty("value", message == null);
        r.add("othervalue", other);
        return r;
    }

    private JsonObject inventory(String groupUkid, String productCodeUkid, String quality, String containerUkid) {
        for (JsonObject st : rows("stock")) {
            if (groupUkid.equals(str(st, "LOCATION_GROUP_UKID")) && productCodeUkid.equals(str(st, "PRODUCT_CODE_UKID"))
                    && quality.equals(str(st, "QUALITY_TYPE")) && containerUkid.equals(str(st, "CONTAINER_UKID"))) {
                return st;
            }
        }
        return null;
    }

    private JsonObject location(String code) {
        JsonObject l = find("shelf_locations", "LOCATION_CODE", code);
        if (l == null) {
            throw fail("库位不存在: " + code);
        }
        return l;
    }

    /** The location group whose start..end range (same aisle and floor) holds the code, or null. */
    private JsonObject groupOf(String code) {
        for (JsonObject g : rows("shelf_groups")) {
            if (inGroup(g, code)) {
                return g;
            }
        }
        return null;
    }

    private static boolean inGroup(JsonObject g, String code) {
        String start = str(g, "START_LOCATION_CODE"), end = str(g, "END_LOCATION_CODE");
        return code.length() == 12 && code.substring(0, 6).equals(start.substring(0, 6)) && code.charAt(11) == start.charAt(11)
                && code.compareTo(start) >= 0 && code.compareTo(end) <= 0;
    }

    /** What is left to put away of a waiting line; none once it was reported as abnormal. */
    private static int left(JsonObject w) {
        return w.has("LOCATION_FLAG") ? 0 : Integer.parseInt(str(w, "QTY")) - Integer.parseInt(str(w, "SJQTY"));
    }

    private List<JsonObject> rows(String table) {
        return s.data.table(table);
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonObject r : rows(table)) {
            if (value.equals(str(r, field))) {
                return r;
            }
        }
        return null;
    }
}
