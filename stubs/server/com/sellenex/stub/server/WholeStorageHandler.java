// Stand-in for the warehouse server's stock-move calls (whole_storage): move-down tasks,
// free move-down, put-away and whole-pallet moves (SmLocationTransferWeb, SmLocationCheckWeb,
// PrReceiptShelvesWeb, the whole_storage calls of SwPickingNewAndroidWeb, PrReceiptPackingWeb and
// SePackageWeb), plus SyBaseInfoWeb/isJudgeZYC and GetCutProductCode for a numeric owner id.
// Seeded from data/whole_storage.json. Goods taken down wait in ws_transfers (TRANSFER_QTY = still to
// put away) until put away; both steps change the shared stock table.
package com.sellenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.sellenex.stub.server.HandOverHandler.canDo;
import static com.sellenex.stub.server.HandOverHandler.find;
import static com.sellenex.stub.server.StubServer.fail;

final class WholeStorageHandler implements StubServer.Handler {
    private final StubServer s;

    WholeStorageHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "SyBaseInfoWeb/GetCutProductCode": {
                JsonObject owner = find(d.table("ws_owners"), "BU_ID", c.str("ownerID"));
                if (owner == null) throw StubServer.unknown(c); // owner codes: BaseInfoHandler
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : d.products) {
                    if ((str(p, "PRODUCT_CODE").equals(c.str("productCode")) || str(p, "REAL_CODE").equals(c.str("productCode")))
                            && str(p, "OWNER_ID").equals(str(owner, "OWNER_CODE"))) out.add(p);
                }
                return out;
            }
            case "SyBaseInfoWeb/isJudgeZYC": {
                JsonObject sw = find(d.table("ws_switches"), "STOCK_ID", c.stockId);
                return sw != null && sw.get("isJudgeZYC").getAsBoolean();
            }
            case "SmLocationCheckWeb/GetBaDefinedCodeListSort": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject r : d.table("ws_codes")) if (str(r, "DEFINED_CODE_TYPE").equals(c.str("definedCodeType"))) out.add(r);
                return out;
            }
            case "SmLocationTransferWeb/GetInOutPickingAreaUkidCount": {
                Map<String, JsonObject> areas = new LinkedHashMap<>();
                for (JsonObject t : openTasks(d, c.str("locationTransferType"))) {
                    JsonObject a = new JsonObject();
                    a.addProperty("PICKING_AREA_UKID", str(t, "AREA"));
                    a.addProperty("AREA_NAME", str(t, "AREA_NAME"));
                    areas.put(str(t, "AREA"), a);
                }
                return new ArrayList<>(areas.values());
            }
            case "SmLocationCheckWeb/GetOwnerIDList":
                return d.table("ws_owners");
            case "SmLocationTransferWeb/GetSmMoveTaskList":
                return taskList(d, c);
            case "PrReceiptShelvesWeb/GetShelvesOrders": {
                // the nearest first: tasks from the given location on, then the ones before it
                String from = c.str("locationCode");
                List<JsonObject> dt = new ArrayList<>();
                for (JsonElement e : c.param.getAsJsonArray("dt")) dt.add(e.getAsJsonObject());
                dt.sort(Comparator.comparing((JsonObject t) -> str(t, "START_LOCATION_CODE").compareTo(from) < 0).thenComparing(t -> str(t, "START_LOCATION_CODE")));
                return dt;
            }
            case "SmLocationTransferWeb/GetInventoryQtyAble":
                return String.valueOf(inventory(d, c.str("locationInventoryUkid")).get("QTY").getAsInt());
            case "PrReceiptShelvesWeb/GetStartEndLocation": {
                JsonObject g = groupOf(d, c.str("locationCode"));
                return g == null ? new ArrayList<>() : Collections.singletonList(g);
            }
            case "PrReceiptShelvesWeb/GetLocationContainerList": {
                Set<String> ids = new LinkedHashSet<>();
                for (JsonObject r : rowsIn(d, c.str("locationGroupUkid"))) if (!str(r, "CONTAINER_ID").isEmpty()) ids.add(str(r, "CONTAINER_ID"));
                List<JsonObject> out = new ArrayList<>();
                for (String id : ids) out.add(obj("CONTAINER_ID", id));
                return out;
            }
            case "PrReceiptShelvesWeb/GetContainerUkid": {
                JsonObject box = find(d.table("ws_containers"), "CONTAINER_ID", c.str("containerID"));
                return box == null ? 0L : box.get("CONTAINER_UKID").getAsLong();
            }
            case "SmLocationTransferWeb/isCanDownShelves":
                return canTakeInto(d, c.str("containerID"), c.str("productCodeUkid"), c.str("lotUkid"));
            case "SmLocationTransferWeb/UpdateActionTransferUkid": {
                JsonObject t = find(d.table("ws_tasks"), "LOCATION_TRANSFER_TASK_UKID", c.str("locationTransferTaskUkid"));
                if (t == null || !"open".equals(str(t, "STATUS"))) return false;
                t.addProperty("STATUS", "skipped");
                return true;
            }
            case "SmLocationTransferWeb/MoveTaskTransferInsert": {
                JsonObject inv = inventory(d, c.str("locationInventoryUkid"));
                int qty = c.param.get("transferQty").getAsInt();
                if (qty > inv.get("QTY").getAsInt()) return canDo(false, "下架数量大于库存数量");
                JsonObject ok = canTakeInto(d, c.str("transferContainerID"), str(inv, "PRODUCT_CODE_UKID"), str(inv, "LOT_UKID"));
                if (!ok.get("value").getAsBoolean()) return ok;
                takeDown(d, inv, c.str("locationTransferUkid"), c.str("transferDetaikUkid"), c.str("locationTransferType"),
                        c.str("fromTransferTaskUkid"), c.str("transferContainerID"), qty);
                JsonObject t = find(d.table("ws_tasks"), "LOCATION_TRANSFER_TASK_UKID", c.str("locationTransferTaskUkid"));
                if (t != null) t.addProperty("STATUS", "done");
                return canDo(true, "");
            }
            case "SmLocationTransferWeb/GetTransferUpList":
                return pending(d, "LOCATION_TRANSFER_UKID", c.str("locationTransferUkid"));
            case "SwPickingNewAndroidWeb/CustomMoveScanLocationCode": {
                JsonObject g = groupOf(d, c.str("locationCode")), value = new JsonObject();
                if (g == null) return pub(null, "库位不存在");
                JsonArray dt = new JsonArray();
                dt.add(g);
                value.add("_dt", dt);
                value.addProperty("qualityType", "Q");
                return pub(value, null);
            }
            case "SwPickingNewAndroidWeb/CustomMoveScanProductCode": {
                Map<String, JsonObject> owners = new LinkedHashMap<>();
                for (JsonObject r : rowsIn(d, c.str("locationGrpUkid"))) {
                    String owner = str(r, "OWNER_ID");
                    if (!str(r, "PRODUCT_CODE").equals(c.str("productCode")) || r.get("QTY").getAsInt() <= 0
                            || !(c.str("ownerId").isEmpty() || "0".equals(c.str("ownerId")) || c.str("ownerId").equals(owner))) continue;
                    JsonObject o = owners.computeIfAbsent(owner, k -> {
                        JsonObject n = obj("BU_ID", k);
                        n.addProperty("FULL_NAME", str(find(d.table("ws_owners"), "OWNER_CODE", k), "FULL_NAME"));
                        n.addProperty("PRODUCT_CODE_UKID", r.get("PRODUCT_CODE_UKID").getAsLong());
                        n.add("listLot", new JsonArray());
                        return n;
                    });
                    JsonObject lot = obj("LOT_NO", str(r, "LOT_NO"));
                    for (String f : new String[]{"LOCATION_INVENTORY_UKID", "LOT_UKID"}) lot.addProperty(f, r.get(f).getAsLong());
                    lot.addProperty("QTY", r.get("QTY").getAsInt());
                    lot.addProperty("QTY_AVAILABLE", r.get("QTY").getAsInt());
                    o.getAsJsonArray("listLot").add(lot);
                }
                if (owners.isEmpty()) return pub(null, "该库位没有此商品的库存");
                JsonObject value = new JsonObject();
                value.add("ListOwner", StubServer.GSON.toJsonTree(owners.values()));
                return pub(value, null);
            }
            case "SwPickingNewAndroidWeb/CustomMoveScanContainerId": {
                JsonObject ok = canTakeInto(d, c.str("containerId"), c.str("productCodeUkid"), c.str("lotUkid"));
                if (!ok.get("value").getAsBoolean()) return pub(null, ok.getAsJsonObject("othervalue").get("message").getAsString());
                JsonObject r = pub(null, null);
                r.addProperty("value", find(d.table("ws_containers"), "CONTAINER_ID", c.str("containerId")).get("CONTAINER_UKID").getAsLong());
                return r;
            }
            case "SwPickingNewAndroidWeb/CustomMoveSave": {
                JsonObject inv = inventory(d, c.str("locationInventoryUkid"));
                JsonArray dt = c.param.getAsJsonArray("_dt");
                int sum = 0;
                for (JsonElement e : dt) sum += e.getAsJsonObject().get("TRANSFER_QTY").getAsInt();
                if (sum <= 0 || sum > inv.get("QTY").getAsInt()) return pub(null, sum <= 0 ? "下架数量必须大于0" : "下架数量大于库存数量");
                String transfer = "0".equals(c.str("locationTransferUkid")) ? String.valueOf(++d.lastNo) : c.str("locationTransferUkid");
                for (JsonElement e : dt) {
                    JsonObject row = e.getAsJsonObject();
                    // type 2: a free move-down, without a task
                    takeDown(d, inv, transfer, String.valueOf(++d.lastNo), "2", "0", str(row, "TRANSIT_CONTAINER_ID"), row.get("TRANSFER_QTY").getAsInt());
                }
                JsonObject r = pub(null, "");
                r.addProperty("value", transfer);
                return r;
            }
            case "PrReceiptPackingWeb/IsExistsContainerID":
                return find(d.table("ws_containers"), "CONTAINER_ID", c.str("containerID")) != null;
            case "SmLocationTransferWeb/GetTransferUpListByContainerID":
                return pending(d, "TRANSIT_CONTAINER_ID", c.str("containerID"));
            case "SmLocationTransferWeb/AddWorkingRoutingByCollege":
                d.table("workingRoutings").add(c.param.deepCopy());
                return true;
            case "SePackageWeb/GetIsBoxByPickingAreaUkid": {
                for (JsonObject g : d.table("ws_groups")) {
                    if ("0".equals(c.str("Type")) && str(g, "PICKING_AREA_UKID").equals(c.str("Ukid")) && g.get("IS_BOX").getAsBoolean()) return true;
                }
                return false;
            }
            case "SmLocationCheckWeb/isLocationGrpExistsProduct": {
                JsonObject g = find(d.table("ws_groups"), "LOCATION_GROUP_UKID", c.str("locationGrpUkid"));
                if (g == null) throw StubServer.unknown(c); // another module's group
                for (JsonObject r : rowsIn(d, str(g, "LOCATION_GROUP_UKID"))) {
                    if ("0".equals(str(g, "ALLOW_MULTIPLE")) && r.get("QTY").getAsInt() > 0 && !str(r, "PRODUCT_CODE_UKID").equals(c.str("productCodeUkid"))) {
                        return canDo(false, "该库位组不允许混放商品");
                    }
                }
                return canDo(true, "");
            }
            case "SmLocationTransferWeb/ExistsReplaceProduct": {
                product(d, c.str("inputProductCode"), c.str("ownerId"));
                JsonObject r = new JsonObject(), other = obj("outProductCode", "");
                other.addProperty("replaceProductUkid", 0);
                r.addProperty("value", false); // no replacement bar codes here
                r.add("othervalue", other);
                return r;
            }
            case "SePackageWeb/GetProductBoxType":
                product(d, c.str("ProductCode"), c.str("Ownerid"));
                return 1; // every seeded product is a piece product
            case "SmLocationTransferWeb/GetProductReplaceNumber": {
                int n = c.param.get("inputNumber").getAsInt();
                JsonObject r = new JsonObject();
                r.addProperty("value", Math.max(n, 0));
                r.add("othervalue", obj("outMessage", n > 0 ? "" : "上架数量必须大于0"));
                return r;
            }
            case "PrReceiptShelvesWeb/GetLocationInventoryUkid": {
                JsonObject r = sameGoods(d, c.str("locationGroupUkid"), c.str("productCodeUkid"), c.str("lotUkid"), c.str("qualityType"));
                return r == null ? 0L : r.get("LOCATION_INVENTORY_UKID").getAsLong();
            }
            case "SmLocationTransferWeb/TransferUpInsert": {
                JsonObject row = find(pending(d, "LOCATION_TRANSFER_UKID", c.str("locationTransferUkid")), "TRANSFER_DETAIL_UKID", c.str("fromTransferDetailUkid"));
                JsonObject g = find(d.table("ws_groups"), "LOCATION_GROUP_UKID", c.str("locationGroupUkid"));
                int qty = c.param.get("transferQty").getAsInt();
                if (row == null || g == null) return canDo(false, row == null ? "上架明细不存在" : "库位组不存在");
                if (qty <= 0 || qty > row.get("TRANSFER_QTY").getAsInt()) return canDo(false, "上架数量大于待上架数量");
                putUp(d, row, g, qty, c.str("locationInventoryUkid"));
                return canDo(true, "");
            }
            case "SmLocationTransferWeb/TransferUpInsertBatch": {
                JsonObject g = find(d.table("ws_groups"), "LOCATION_GROUP_UKID", c.str("locationGroupUkid"));
                if (g == null) return canDo(false, "库位组不存在");
                for (JsonElement e : c.param.getAsJsonArray("dtTemp")) {
                    JsonObject sent = e.getAsJsonObject();
                    JsonObject row = find(pending(d, "TRANSIT_CONTAINER_ID", c.str("transmitContainerID")), "TRANSFER_DETAIL_UKID", str(sent, "TRANSFER_DETAIL_UKID"));
                    if (row != null && !(sent.has("isSave") && sent.get("isSave").getAsBoolean())) {
                        putUp(d, row, g, row.get("TRANSFER_QTY").getAsInt(), "0");
                    }
                }
                return canDo(true, "");
            }
            case "PrReceiptShelvesWeb/GetLocationGroupListByProductCode": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject g : d.table("ws_groups")) {
                    int qty = 0, sum = 0;
                    for (JsonObject r : rowsIn(d, str(g, "LOCATION_GROUP_UKID"))) {
                        sum += r.get("QTY").getAsInt();
                        if (str(r, "PRODUCT_CODE_UKID").equals(c.str("productCodeUkid"))) qty += r.get("QTY").getAsInt();
                    }
                    if (qty <= 0) continue;
                    JsonObject o = obj("START_LOCATION_CODE", str(g, "START_LOCATION_CODE"));
                    o.addProperty("END_LOCATION_CODE", str(g, "END_LOCATION_CODE"));
                    o.addProperty("QTY", String.valueOf(qty));
                    o.addProperty("SUMQTY", String.valueOf(sum));
                    o.addProperty("CAPACITY_PERCENT", sum + "%"); // every group holds 100 pieces
                    out.add(o);
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/IsLocationCanTra": {
                JsonObject g = groupOf(d, c.str("locationCode"));
                return g == null ? "0" : str(g, "LOCATION_GROUP_UKID");
            }
            case "SwPickingNewAndroidWeb/LocationTra": {
                JsonObject to = find(d.table("ws_groups"), "LOCATION_GROUP_UKID", c.str("ELocationGroupUkid"));
                List<JsonObject> rows = rowsIn(d, c.str("SLocationGroupUkid"));
                if (to == null || c.str("ELocationGroupUkid").equals(c.str("SLocationGroupUkid"))) return canDo(false, "上架库位不能与下架库位相同");
                rows.removeIf(r -> r.get("QTY").getAsInt() <= 0);
                if (rows.isEmpty()) return canDo(false, "下架库位没有库存");
                for (JsonObject r : rows) r.addProperty("LOCATION_CODE", str(to, "START_LOCATION_CODE"));
                return canDo(true, "");
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /** Open move-down tasks of a transfer type, each with its stock row's goods and location. */
    private static List<JsonObject> openTasks(Data d, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : d.table("ws_tasks")) {
            if (!"open".equals(str(t, "STATUS")) || !str(t, "LOCATION_TRANSFER_TYPE").equals(type)) continue;
            JsonObject inv = inventory(d, str(t, "LOCATION_INVENTORY_UKID")), g = groupOf(d, str(inv, "LOCATION_CODE"));
            JsonObject o = t.deepCopy();
            for (String f : new String[]{"PRODUCT_CODE", "QUALITY_TYPE", "LOT_NO", "CONTAINER_ID", "START_LOCATION_CODE", "END_LOCATION_CODE"}) {
                JsonObject from = f.endsWith("LOCATION_CODE") ? g : inv;
                if (from.has(f)) o.addProperty(f, str(from, f));
            }
            for (String f : new String[]{"PRODUCT_CODE_UKID", "LOT_UKID"}) o.addProperty(f, inv.get(f).getAsLong());
            o.addProperty("LOCATION_GROUP_UKID", g.get("LOCATION_GROUP_UKID").getAsLong());
            o.addProperty("SYSTEM_QTY", inv.get("QTY").getAsInt());
            o.addProperty("OWNER_ID", find(d.table("ws_owners"), "OWNER_CODE", str(inv, "OWNER_ID")).get("BU_ID").getAsLong());
            o.addProperty("OWNER_ID_TO", 0);
            o.addProperty("SKU_NAME", str(product(d, str(inv, "PRODUCT_CODE"), str(inv, "OWNER_ID")), "SKU_NAME"));
            out.add(o);
        }
        return out;
    }

    private static final Pattern SON = Pattern.compile("T\\.PICKING_AREA_UKID='(\\d+)'"), FATHER = Pattern.compile("T3\\.PICKING_AREA_UKID='(\\d+)'"),
            OWNER = Pattern.compile("T1\\.OWNER_ID='(\\d+)'");

    /** GetSmMoveTaskList: the area and owner the app's WHERE text names, sorted as its ORDER BY asks, at most productCount products. */
    private static List<JsonObject> taskList(Data d, StubServer.Call c) {
        String seq = c.str("strSEQ");
        Matcher son = SON.matcher(seq), father = FATHER.matcher(seq), owner = OWNER.matcher(seq);
        String area = son.find() && father.find() ? father.group(1) + ";" + son.group(1) : "";
        List<JsonObject> out = new ArrayList<>();
        Set<String> products = new LinkedHashSet<>();
        for (JsonObject t : openTasks(d, c.str("locationTransferType"))) {
            if (str(t, "AREA").equals(area) && (!owner.find(0) || owner.group(1).equals(str(t, "OWNER_ID")))) out.add(t);
        }
        boolean byProduct = seq.contains("ORDER BY T.PRODUCT_CODE");
        out.sort(Comparator.comparing((JsonObject t) -> str(t, byProduct ? "PRODUCT_CODE" : "START_LOCATION_CODE")).thenComparing(t -> str(t, "PRODUCT_CODE")));
        long max = c.param.get("productCount").getAsLong();
        out.removeIf(t -> max > 0 && !(products.contains(str(t, "PRODUCT_CODE")) || products.size() < max && products.add(str(t, "PRODUCT_CODE"))));
        return out;
    }

    /** Moves qty off a stock row into a transit container: a row of ws_transfers waits for put-away. */
    private static void takeDown(Data d, JsonObject inv, String transfer, String detail, String type, String task, String container, int qty) {
        inv.addProperty("QTY", inv.get("QTY").getAsInt() - qty);
        if (qty <= 0) return;
        JsonObject row = obj("TRANSFER_DETAIL_UKID", detail);
        row.addProperty("LOCATION_TRANSFER_UKID", transfer);
        row.addProperty("LOCATION_TRANSFER_TYPE", type);
        row.addProperty("FROM_TRANSFER_TASK_UKID", task);
        row.addProperty("TRANSIT_CONTAINER_ID", container);
        row.addProperty("TRANSIT_CONTAINER_UKID", str(find(d.table("ws_containers"), "CONTAINER_ID", container), "CONTAINER_UKID"));
        for (String f : new String[]{"LOCATION_INVENTORY_UKID", "PRODUCT_CODE", "QUALITY_TYPE", "LOT_UKID", "LOT_NO", "OWNER_ID"}) row.addProperty(f, str(inv, f));
        row.addProperty("PRODUCT_CODE_UKID", inv.get("PRODUCT_CODE_UKID").getAsLong());
        row.addProperty("PICKING_AREA_UKID", 0);
        row.addProperty("OWNER_ID_TO", 0);
        row.addProperty("TRANSFER_QTY", qty);
        d.table("ws_transfers").add(row);
    }

    /** Puts qty of a waiting row into a location group: onto the group's row of the same goods, or a new stock row. */
    private static void putUp(Data d, JsonObject row, JsonObject g, int qty, String newUkid) {
        row.addProperty("TRANSFER_QTY", row.get("TRANSFER_QTY").getAsInt() - qty);
        JsonObject inv = sameGoods(d, str(g, "LOCATION_GROUP_UKID"), str(row, "PRODUCT_CODE_UKID"), str(row, "LOT_UKID"), str(row, "QUALITY_TYPE"));
        if (inv == null) {
            inv = obj("LOCATION_CODE", str(g, "START_LOCATION_CODE"));
            for (String f : new String[]{"PRODUCT_CODE", "OWNER_ID", "PRODUCT_CODE_UKID", "LOT_UKID", "LOT_NO", "QUALITY_TYPE"}) inv.addProperty(f, str(row, f));
            inv.addProperty("LOCATION_INVENTORY_UKID", "0".equals(newUkid) || newUkid.isEmpty() ? String.valueOf(++d.lastNo) : newUkid);
            inv.addProperty("QTY", 0);
            d.table("stock").add(inv);
        }
        inv.addProperty("QTY", inv.get("QTY").getAsInt() + qty);
    }

    /** A transit container takes goods when it exists, is no location's pallet and holds no other goods waiting. */
    private static JsonObject canTakeInto(Data d, String container, String productUkid, String lotUkid) {
        if (find(d.table("ws_containers"), "CONTAINER_ID", container) == null) return canDo(false, "容器不存在");
        if (find(d.table("stock"), "CONTAINER_ID", container) != null) return canDo(false, "该容器是库位上的托盘");
        for (JsonObject r : pending(d, "TRANSIT_CONTAINER_ID", container)) {
            if (!str(r, "PRODUCT_CODE_UKID").equals(productUkid) || !str(r, "LOT_UKID").equals(lotUkid)) return canDo(false, "该容器已放入其他商品");
        }
        return canDo(true, "");
    }

    private static List<JsonObject> pending(Data d, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : d.table("ws_transfers")) if (str(r, field).equals(value) && r.get("TRANSFER_QTY").getAsInt() > 0) out.add(r);
        return out;
    }

    private static JsonObject sameGoods(Data d, String group, String productUkid, String lotUkid, String quality) {
        for (JsonObject r : rowsIn(d, group)) {
            if (str(r, "PRODUCT_CODE_UKID").equals(productUkid) && str(r, "LOT_UKID").equals(lotUkid) && str(r, "QUALITY_TYPE").equals(quality)
                    && str(r, "CONTAINER_ID").isEmpty()) return r;
        }
        return null;
    }

    /** The location group whose start..end range holds a 12-character location code, or null. */
    private static JsonObject groupOf(Data d, String code) {
        for (JsonObject g : d.table("ws_groups")) {
            if (code.length() == 12 && str(g, "START_LOCATION_CODE").compareTo(code) <= 0 && code.compareTo(str(g, "END_LOCATION_CODE")) <= 0) return g;
        }
        return null;
    }

    /** The stock rows lying in a location group. */
    private static List<JsonObject> rowsIn(Data d, String groupUkid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : d.table("stock")) {
            JsonObject g = r.has("LOCATION_CODE") ? groupOf(d, str(r, "LOCATION_CODE")) : null;
            if (g != null && str(g, "LOCATION_GROUP_UKID").equals(groupUkid)) out.add(r);
        }
        return out;
    }

    private static JsonObject inventory(Data d, String ukid) {
        JsonObject r = find(d.table("stock"), "LOCATION_INVENTORY_UKID", ukid);
        if (r == null) throw fail("库存不存在: " + ukid);
        return r;
    }

    private static JsonObject product(Data d, String code, String owner) {
        for (JsonObject p : d.products) if (str(p, "PRODUCT_CODE").equals(code) && str(p, "OWNER_ID").equals(owner)) return p;
        throw fail("商品不存在: " + code);
    }

    /** A {"value", "othervalue": {"message"}} reply; a null message leaves the key out (success for CustomMove*). */
    private static JsonObject pub(JsonObject value, String message) {
        JsonObject o = new JsonObject(), other = new JsonObject();
        if (message != null) other.addProperty("message", message);
        if (value != null) o.add("value", value);
        o.add("othervalue", other);
        return o;
    }

    private static JsonObject obj(String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(field, value);
        return o;
    }

    static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }
}
