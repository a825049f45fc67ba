// Stand-in for the warehouse server's WmsApi calls of pick-and-sow (边拣边播, picking type "D") and relay
// picking (接力拣选, "R"): picking rules, claiming waybills into containers, batches with their
// picking details (Table) and per-container lists (PackingList), picking, change of location,
// sowing and the S2 buffer location. Seeded in data/picking_and_sowing.json; batches, details and
// lists are made by the calls (tables pas_bindings, pas_batches, pas_details, pas_lists).
package com.sellenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.sellenex.stub.server.ReviewTheInventoryHandler.rows;
import static com.sellenex.stub.server.StubServer.fail;

final class PickingAndSowingHandler implements StubServer.Handler {
    private final StubServer s;

    PickingAndSowingHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "SwPickingNewAndroidWeb/GetPickingTypeNewList":
                return rows(d.table("pas_rules"), "PICKING_TYPE", c.str("type"));
            case "SwPickingNewAndroidWeb/GetUserDefault": {
                JsonObject def = first(rows(d.table("pas_user_rules"), "USER_ID", c.str("userid")), "PICKING_TYPE", c.str("pickingType"));
                return def == null ? null : first(d.table("pas_rules"), "NEW_PICKING_TYPE_UKID", str(def, "NEW_PICKING_TYPE_UKID"));
            }
            case "SwPickingNewAndroidWeb/UpdateUserDefault": {
                JsonObject typeUser = c.param.getAsJsonObject("typeUser");
                JsonObject rule = first(d.table("pas_rules"), "NEW_PICKING_TYPE_UKID", str(typeUser, "NEW_PICKING_TYPE_UKID"));
                if (rule == null) {
                    return pri(false, "拣选规则不存在");
                }
                List<JsonObject> defs = d.table("pas_user_rules");
                defs.remove(first(rows(defs, "USER_ID", str(typeUser, "USER_ID")), "PICKING_TYPE", str(rule, "PICKING_TYPE")));
                JsonObject def = new JsonObject();
                def.addProperty("USER_ID", str(typeUser, "USER_ID"));
                def.addProperty("PICKING_TYPE", str(rule, "PICKING_TYPE"));
                def.addProperty("NEW_PICKING_TYPE_UKID", str(rule, "NEW_PICKING_TYPE_UKID"));
                defs.add(def);
                return pri(true, "");
            }
            case "SwPickingNewAndroidWeb/GetPickingDetailSetNewByAndroidNew": {
                JsonObject loc = location(d, c.str("locationCode"));
                if (loc == null) {
                    throw fail("库位不存在");
                }
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("areaName", str(loc, "STOCK_AREA_NAME"));
                JsonObject batch = openBatch(d, c.str("userID"), c.str("pickingType"));
                if (batch == null) {
                    v.put("pickingAreaUkidTemp", str(loc, "PICKING_AREA_UKID"));
                    v.put("pickingBatchUkid", "0");
                    v.put("isBZNow", false);
                } else {
                    String batchUkid = str(batch, "PICKING_BATCH_UKID");
                    v.put("pickingAreaUkidTemp", str(batch, "PICKING_AREA_UKID"));
                    v.put("pickingBatchUkid", batchUkid);
                    v.put("isBZNow", batch.get("IS_BZ_NOW").getAsBoolean());
                    v.put("ORDER_TYPE", str(batch, "ORDER_TYPE"));
                    v.put("NEW_PICKING_TYPE_UKID", str(batch, "NEW_PICKING_TYPE_UKID"));
                    v.put("newPickingType", first(d.table("pas_rules"), "NEW_PICKING_TYPE_UKID", str(batch, "NEW_PICKING_TYPE_UKID")));
                    v.put("ReData", reData(d, batchUkid));
                }
                return pri(v, "");
            }
            case "SePackageWeb/GetUserPickingContainer":
                return rows(rows(d.table("pas_bindings"), "USER_ID", c.str("userID")), "PICKING_TYPE", "D");
            case "SwPickingNewAndroidWeb/PickingScanOutSid": {
                JsonObject w = first(d.table("pas_waybills"), "OUT_SID", c.str("outsid"));
                String refused = w == null ? "快递单号不存在" : !c.str("pickingType").equals(str(w, "PICKING_TYPE")) ? "该快递单号不属于此拣选方式"
                        : claimed(d, str(w, "PACKAGE_UKID")) ? "该快递单号已被领取" : "";
                List<JsonObject> value = new ArrayList<>();
                if (refused.isEmpty()) {
                    value.add(w);
                }
                return pri(value, refused);
            }
            case "SwPickingNewAndroidWeb/PickingScanContainer": {
                JsonObject w = first(d.table("pas_waybills"), "PACKAGE_UKID", c.str("packageUkid"));
                JsonObject box = first(d.table("pas_containers"), "CONTAINER_ID", c.str("containerid"));
                String refused = w == null ? "快递单号不存在" : box == null ? "容器不存在"
                        : containerInUse(d, str(box, "CONTAINER_ID")) ? "该容器已被占用" : claimed(d, str(w, "PACKAGE_UKID")) ? "该快递单号已被领取" : "";
                if (!refused.isEmpty()) {
                    return pri("0", refused);
                }
                d.table("pas_bindings").add(binding(c.user.userId, w, box, rows(d.table("pas_bindings"), "USER_ID", c.user.userId).size() + 1));
                return pri(str(box, "CONTAINER_UKID"), "");
            }
            case "SePackageWeb/DeletePackageContainer": {
                JsonObject b = first(rows(d.table("pas_bindings"), "PACKAGE_UKID", c.str("packageUkid")), "CONTAINER_UKID", c.str("containerUkid"));
                return b != null && str(b, "USER_ID").equals(c.str("userID")) && d.table("pas_bindings").remove(b);
            }
            case "SwPickingNewAndroidWeb/SwPackingDetailOrListInsertNew":
                return pri(newBatch(d, c, "D"), "");
            case "SePackageWeb/GetPickingDetailSetNew": {
                batch(d, c.str("pickingBatchUkid"));
                return reData(d, c.str("pickingBatchUkid"));
            }
            case "SePackageWeb/GetAreaName": {
                JsonObject loc = location(d, c.str("startlocationcode"));
                if (loc == null) {
                    throw fail("库位不存在");
                }
                List<JsonObject> out = new ArrayList<>();
                JsonObject area = new JsonObject();
                area.addProperty("STOCK_AREA_UKID", str(loc, "PICKING_AREA_UKID"));
                area.addProperty("STOCK_AREA_NAME", str(loc, "STOCK_AREA_NAME"));
                out.add(area);
                return out;
            }
            case "PrReceiptShelvesWeb/GetStartEndLocation": {
                JsonObject loc = location(d, c.str("locationCode"));
                if (loc == null) {
                    throw StubServer.unknown(c); // not one of this module's locations: another handler may know it
                }
                List<JsonObject> out = new ArrayList<>();
                out.add(loc);
                return out;
            }
            case "SePackageWeb/PickingListByQty": {
                // spreads the picked quantity over the containers in list order, each up to its PLAN_QTY
                int left = c.param.get("pickingQty").getAsInt();
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : c.param.getAsJsonArray("pickingListTable")) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    int qty = Math.min(left, row.get("PLAN_QTY").getAsInt());
                    row.addProperty("PICKING_QTY", qty);
                    left -= qty;
                    out.add(row);
                }
                return pri(out, "");
            }
            case "SwPickingNewAndroidWeb/PickingSaveNew": {
                JsonObject detail = openDetail(d, c.str("pickingDetailUkid"));
                if (detail == null) {
                    return pri(false, "该拣选明细已提交");
                }
                pick(d, c, detail);
                return pri(true, "");
            }
            case "SwPickingNewAndroidWeb/ChangeLocationPickingSaveNew": {
                JsonObject detail = openDetail(d, c.str("pickingDetailUkid"));
                JsonObject to = first(d.table("stock"), "LOCATION_INVENTORY_UKID", c.str("newLocationInventoryUkid"));
                if (detail == null || to == null) {
                    return pri(null, detail == null ? "该拣选明细已提交" : "换位库位不存在");
                }
                int rest = detail.get("PLAN_QTY").getAsInt() - c.param.get("qty").getAsInt();
                List<JsonObject> shortLists = pick(d, c, detail);
                JsonObject moved = detail(d, str(detail, "PICKING_BATCH_UKID"), to, rest);
                moved.addProperty("MOVED", true); // its plan is part of the first detail's
                for (JsonObject l : shortLists) {
                    JsonObject nl = l.deepCopy();
                    nl.addProperty("PICKING_LIST_UKID", "PSL" + (++d.lastNo));
                    nl.addProperty("PICKING_DETAIL_UKID", str(moved, "PICKING_DETAIL_UKID"));
                    nl.addProperty("PLAN_QTY", l.get("PLAN_QTY").getAsInt() - l.get("PICKING_QTY").getAsInt());
                    nl.addProperty("PICKING_QTY", 0);
                    d.table("pas_lists").add(nl);
                }
                return pri(reData(d, str(detail, "PICKING_BATCH_UKID")), "");
            }
            case "SwPickingNewAndroidWeb/GetPickingListLocation": {
                JsonObject product = first(d.products, "PRODUCT_CODE_UKID", c.str("productCodeUkid"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject st : product == null ? new ArrayList<JsonObject>() : rows(d.table("stock"), "PRODUCT_CODE", str(product, "PRODUCT_CODE"))) {
                    JsonObject loc = location(d, str(st, "LOCATION_CODE"));
                    if (loc != null && str(loc, "PICKING_AREA_UKID").equals(c.str("pickingAreaUkid")) && !str(loc, "LOCATION_GROUP_UKID").equals(c.str("locationGroupUkid"))
                            && st.get("QTY").getAsInt() > 0) {
                        JsonObject o = new JsonObject();
                        o.addProperty("START_LOCATION_CODE", str(loc, "START_LOCATION_CODE"));
                        o.addProperty("END_LOCATION_CODE", str(loc, "END_LOCATION_CODE"));
                        o.addProperty("LOCATION_GROUP_UKID", str(loc, "LOCATION_GROUP_UKID"));
                        o.addProperty("LOCATION_INVENTORY_UKID", str(st, "LOCATION_INVENTORY_UKID"));
                        o.addProperty("QTY", st.get("QTY").getAsInt());
                        o.addProperty("QTY_AVAILABLE", st.get("QTY").getAsInt());
                        out.add(o);
                    }
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/GetSowListByCode": {
                batch(d, c.str("pickingBatchUkid"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject l : rows(d.table("pas_lists"), "PICKING_BATCH_UKID", c.str("pickingBatchUkid"))) {
                    JsonObject detail = first(d.table("pas_details"), "PICKING_DETAIL_UKID", str(l, "PICKING_DETAIL_UKID"));
                    if (detail.get("DONE").getAsBoolean() && l.get("SOW_QTY").getAsInt() < l.get("PICKING_QTY").getAsInt()
                            && (c.str("locationCode").isEmpty() || c.str("locationCode").equals(str(detail, "LOCATION_CODE2")))) {
                        out.add(l);
                    }
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/updateBatchIsBzNow":
                batch(d, c.str("pickBatchUkid")).addProperty("IS_BZ_NOW", "1".equals(c.str("isBzNow")));
                return true;
            case "SwPickingNewAndroidWeb/UpdateSowNumAll": {
                for (JsonElement e : c.param.getAsJsonArray("listModel")) {
                    JsonObject l = first(d.table("pas_lists"), "PICKING_LIST_UKID", str(e.getAsJsonObject(), "PICKING_LIST_UKID"));
                    if (l == null) {
                        throw fail("播种明细不存在");
                    }
                    l.addProperty("SOW_QTY", e.getAsJsonObject().get("SOW_QTY").getAsInt());
                }
                return true;
            }
            case "SwPickingNewAndroidWeb/UpdatePickingListSowNum": {
                JsonObject l = first(rows(d.table("pas_lists"), "CONTAINER_UKID", c.str("containerUkid")), "PICKING_DETAIL_UKID", c.str("pickingDetailUkid"));
                if (l == null) {
                    throw fail("播种明细不存在");
                }
                l.addProperty("SOW_QTY", c.param.get("sowNum").getAsInt());
                return true;
            }
            case "SwPickingNewAndroidWeb/ToBScanBufferLocation": {
                JsonObject batch = batch(d, c.str("pickingBatchUkid"));
                JsonObject loc = location(d, c.str("LocationID"));
                if (loc == null || !loc.has("BUFFER")) {
                    return pri(false, "该库位不是集货位");
                }
                batch.addProperty("BUFFER_LOCATION", c.str("LocationID"));
                return pri(true, "");
            }
            case "SePackageWeb/GetPickingSumQtyOrSumSkuCount": {
                batch(d, c.str("pickingBatchUkid"));
                Set<String> all = new HashSet<>(), open = new HashSet<>();
                int plan = 0, picked = 0;
                for (JsonObject det : rows(d.table("pas_details"), "PICKING_BATCH_UKID", c.str("pickingBatchUkid"))) {
                    all.add(str(det, "PRODUCT_CODE"));
                    if (!det.get("DONE").getAsBoolean()) {
                        open.add(str(det, "PRODUCT_CODE"));
                    }
                    plan += det.has("MOVED") ? 0 : det.get("PLAN_QTY").getAsInt();
                    picked += det.get("PICKING_QTY").getAsInt();
                }
                JsonObject o = new JsonObject();
                o.addProperty("SUM_SKUCOUNT", String.valueOf(all.size()));
                o.addProperty("FINISH_SKUCOUNT", String.valueOf(all.size() - open.size()));
                o.addProperty("SUM_PLANQTY", String.valueOf(plan));
                o.addProperty("FINISH_PICKINGQTY", String.valueOf(picked));
                List<JsonObject> out = new ArrayList<>();
                out.add(o);
                return out;
            }
            case "SwPickingNewAndroidWeb/GetNoStartTask": {
                Map<String, Object> v = new LinkedHashMap<>();
                List<JsonObject> mine = rows(rows(d.table("pas_bindings"), "USER_ID", c.str("userId")), "PICKING_TYPE", "R");
                v.put("isHaveData", !mine.isEmpty());
                v.put("areaGroupSameUkid", c.str("pickingAreaUkid"));
                v.put("_dt", mine);
                return v;
            }
            case "SwPickingNewAndroidWeb/RelayPickingSacanContainer": {
                // a container handed over by the previous relay stage brings its waybills (20), the whole-vehicle
                // switch takes every handed-over container of the area (30), an empty one waits for a waybill (10)
                String area = c.str("pickingAreaUkid");
                List<JsonObject> taken = new ArrayList<>();
                for (JsonObject h : new ArrayList<>(d.table("pas_handover"))) {
                    if (str(h, "PICKING_AREA_UKID").equals(area) && ("true".equals(c.str("isGetAll")) || str(h, "CONTAINER_ID").equals(c.str("containerId")))) {
                        JsonObject b = binding(c.user.userId, first(d.table("pas_waybills"), "PACKAGE_UKID", str(h, "PACKAGE_UKID")),
                                first(d.table("pas_containers"), "CONTAINER_ID", str(h, "CONTAINER_ID")), 0);
                        d.table("pas_handover").remove(h);
                        d.table("pas_bindings").add(b);
                        taken.add(b);
                    }
                }
                if (!taken.isEmpty()) {
                    return pri(relayItem("true".equals(c.str("isGetAll")) ? 30 : 20, area, taken), "");
                }
                JsonObject box = first(d.table("pas_containers"), "CONTAINER_ID", c.str("containerId"));
                String refused = box == null ? "容器不存在" : containerInUse(d, str(box, "CONTAINER_ID")) ? "该容器已被占用" : "";
                if (!refused.isEmpty()) {
                    return pri(null, refused);
                }
                JsonObject row = new JsonObject();
                row.addProperty("CONTAINER_ID", str(box, "CONTAINER_ID"));
                row.addProperty("CONTAINER_UKID", str(box, "CONTAINER_UKID"));
                row.addProperty("PICKING_AREA_UKID", area);
                List<JsonObject> one = new ArrayList<>();
                one.add(row);
                return pri(relayItem(10, area, one), "");
            }
            case "SwPickingNewAndroidWeb/RelayPickingSacanOutSid": {
                JsonObject w = first(d.table("pas_waybills"), "OUT_SID", c.str("outsid"));
                JsonObject box = first(d.table("pas_containers"), "CONTAINER_UKID", c.str("containerUkid"));
                String refused = w == null || !"R".equals(str(w, "PICKING_TYPE")) ? "快递单号不存在" : !str(w, "PICKING_AREA_UKID").equals(c.str("pickingAreaUkid")) ? "该快递单号不在同一个拣选库区"
                        : claimed(d, str(w, "PACKAGE_UKID")) ? "该快递单号已被领取" : box == null || containerInUse(d, str(box, "CONTAINER_ID")) ? "该容器已被占用" : "";
                if (!refused.isEmpty()) {
                    return pri(null, refused);
                }
                JsonObject b = binding(c.user.userId, w, box, 0);
                d.table("pas_bindings").add(b);
                List<JsonObject> one = new ArrayList<>();
                one.add(b);
                return pri(relayItem(10, c.str("pickingAreaUkid"), one), "");
            }
            case "SePackageWeb/DeletePackageContainerJL": {
                JsonObject b = first(rows(d.table("pas_bindings"), "PACKAGE_UKID", c.str("packageUkid")), "CONTAINER_UKID", c.str("containerUkid"));
                if (b == null || !str(b, "USER_ID").equals(c.str("userID"))) {
                    throw fail("未找到该任务");
                }
                d.table("pas_bindings").remove(b);
                return true;
            }
            case "SePackageWeb/DeletePackageContainerJLALL":
                return d.table("pas_bindings").removeAll(rows(rows(rows(d.table("pas_bindings"), "USER_ID", c.str("userID")), "PICKING_TYPE", "R"),
                        "PICKING_AREA_UKID", c.str("pickingAreaUkid")));
            case "SwPickingNewAndroidWeb/SwRelayChooseInsertNew":
                return pri(newBatch(d, c, "R"), "");
            default:
                throw StubServer.unknown(c);
        }
    }

    /** Makes a batch of the listed waybills (dt): one detail per stock row picked from, one list row per detail and container. */
    private String newBatch(Data d, StubServer.Call c, String pickingType) {
        JsonArray dt = c.param.getAsJsonArray("dt");
        if (dt == null || dt.size() == 0) {
            throw fail("请先扫描快递单号和容器");
        }
        String batchUkid = "PSB" + (++d.lastNo);
        JsonObject batch = new JsonObject();
        batch.addProperty("PICKING_BATCH_UKID", batchUkid);
        batch.addProperty("USER_ID", c.user.userId);
        batch.addProperty("PICKING_TYPE", pickingType);
        batch.addProperty("PICKING_AREA_UKID", c.str("pickingAreaUkid"));
        batch.addProperty("ORDER_TYPE", c.str("orderType").isEmpty() ? "S1" : c.str("orderType"));
        batch.addProperty("NEW_PICKING_TYPE_UKID", c.str("NewPickingTypeUkid"));
        batch.addProperty("IS_BZ_NOW", false);
        Map<String, JsonObject> details = new LinkedHashMap<>();
        for (JsonElement e : dt) {
            JsonObject row = e.getAsJsonObject();
            JsonObject b = first(rows(d.table("pas_bindings"), "USER_ID", c.user.userId), "PACKAGE_UKID", str(row, "PACKAGE_UKID"));
            if (b == null) {
                throw fail("快递单号 " + str(row, "OUT_SID") + " 未绑定容器");
            }
            JsonObject w = first(d.table("pas_waybills"), "PACKAGE_UKID", str(row, "PACKAGE_UKID"));
            for (JsonElement le : w.getAsJsonArray("LINES")) {
                JsonObject line = le.getAsJsonObject();
                JsonObject st = null;
                for (JsonObject cand : rows(d.table("stock"), "PRODUCT_CODE", str(line, "PRODUCT_CODE"))) {
                    JsonObject loc = location(d, str(cand, "LOCATION_CODE"));
                    if (st == null && loc != null && str(loc, "PICKING_AREA_UKID").equals(str(w, "PICKING_AREA_UKID")) && cand.get("QTY").getAsInt() > 0) {
                        st = cand;
                    }
                }
                if (st == null) {
                    throw fail("商品 " + str(line, "PRODUCT_CODE") + " 库存不足");
                }
                int qty = line.get("QTY").getAsInt();
                JsonObject det = details.get(str(st, "LOCATION_INVENTORY_UKID"));
                if (det == null) {
                    det = detail(d, batchUkid, st, 0);
                    details.put(str(st, "LOCATION_INVENTORY_UKID"), det);
                }
                det.addProperty("PLAN_QTY", det.get("PLAN_QTY").getAsInt() + qty);
                JsonObject l = new JsonObject();
                l.addProperty("PICKING_LIST_UKID", "PSL" + (++d.lastNo));
                l.addProperty("PICKING_BATCH_UKID", batchUkid);
                l.addProperty("PICKING_DETAIL_UKID", str(det, "PICKING_DETAIL_UKID"));
                l.addProperty("PACKAGE_DETAIL_UKID", str(w, "PACKAGE_UKID") + "-" + str(line, "PRODUCT_CODE"));
                l.addProperty("CONTAINER_ID", str(b, "CONTAINER_ID"));
                l.addProperty("CONTAINER_UKID", str(b, "CONTAINER_UKID"));
                l.addProperty("POSITION_SEQ", str(row, "POSITIONSEQ"));
                l.addProperty("PRODUCT_CODE", str(det, "PRODUCT_CODE"));
                l.addProperty("PRODUCT_CODE_UKID", str(det, "PRODUCT_CODE_UKID"));
                l.addProperty("QUALITY_TYPE", "0");
                l.addProperty("PLAN_QTY", qty);
                l.addProperty("PICKING_QTY", 0);
                l.addProperty("SOW_QTY", 0);
                d.table("pas_lists").add(l);
            }
            d.table("pas_bindings").remove(b);
            b.addProperty("PICKING_BATCH_UKID", batchUkid);
            d.table("pas_batched").add(b);
        }
        d.table("pas_batches").add(batch);
        return batchUkid;
    }

    /** A new open detail of the batch for picking qty from the stock row st. */
    private static JsonObject detail(Data d, String batchUkid, JsonObject st, int qty) {
        JsonObject loc = location(d, str(st, "LOCATION_CODE"));
        JsonObject product = first(d.products, "PRODUCT_CODE", str(st, "PRODUCT_CODE"));
        JsonObject det = new JsonObject();
        det.addProperty("PICKING_DETAIL_UKID", "PSD" + (++d.lastNo));
        det.addProperty("PICKING_BATCH_UKID", batchUkid);
        for (String k : new String[]{"START_LOCATION_CODE", "END_LOCATION_CODE", "LOCATION_CODE2", "LOCATION_GROUP_UKID"}) {
            det.addProperty(k, str(loc, k));
        }
        det.addProperty("LOCATION_INVENTORY_UKID", str(st, "LOCATION_INVENTORY_UKID"));
        det.addProperty("LOCATION_QTY", st.get("QTY").getAsInt());
        det.addProperty("OWNER_ID", str(st, "OWNER_ID"));
        for (String k : new String[]{"PRODUCT_CODE", "PRODUCT_CODE_UKID", "PRODUCT_NAME", "SKU_NAME"}) {
            det.addProperty(k, str(product, k));
        }
        det.addProperty("PRODUCT_ID", str(product, "PRODUCT_CODE_UKID"));
        det.addProperty("QUALITY_TYPE", "0");
        det.addProperty("PLAN_QTY", qty);
        det.addProperty("PICKING_QTY", 0);
        det.addProperty("DONE", false);
        d.table("pas_details").add(det);
        return det;
    }

    /** Books the picked qty of a detail (its containers' quantities from _dt) off its stock row; returns the lists left short. */
    private static List<JsonObject> pick(Data d, StubServer.Call c, JsonObject detail) {
        int qty = c.param.get("qty").getAsInt();
        detail.addProperty("DONE", true);
        detail.addProperty("PICKING_QTY", qty);
        JsonObject st = first(d.table("stock"), "LOCATION_INVENTORY_UKID", str(detail, "LOCATION_INVENTORY_UKID"));
        st.addProperty("QTY", st.get("QTY").getAsInt() - qty);
        List<JsonObject> shortLists = new ArrayList<>();
        JsonArray dt = c.param.getAsJsonArray("_dt");
        for (JsonObject l : rows(d.table("pas_lists"), "PICKING_DETAIL_UKID", str(detail, "PICKING_DETAIL_UKID"))) {
            int picked = 0;
            for (JsonElement e : dt == null ? new JsonArray() : dt) {
                if (str(e.getAsJsonObject(), "PICKING_LIST_UKID").equals(str(l, "PICKING_LIST_UKID"))) {
                    picked = e.getAsJsonObject().get("PICKING_QTY").getAsInt();
                }
            }
            l.addProperty("PICKING_QTY", picked);
            if (picked < l.get("PLAN_QTY").getAsInt()) {
                shortLists.add(l);
            }
        }
        return shortLists;
    }

    /** The batch's open details (Table, by location) and their container lists (PackingList); null when none is open. */
    private static Map<String, Object> reData(Data d, String batchUkid) {
        List<JsonObject> table = new ArrayList<>(), lists = new ArrayList<>();
        for (JsonObject det : rows(d.table("pas_details"), "PICKING_BATCH_UKID", batchUkid)) {
            if (!det.get("DONE").getAsBoolean()) {
                table.add(det);
                lists.addAll(rows(d.table("pas_lists"), "PICKING_DETAIL_UKID", str(det, "PICKING_DETAIL_UKID")));
            }
        }
        if (table.isEmpty()) {
            return null;
        }
        table.sort((a, b) -> str(a, "START_LOCATION_CODE").compareTo(str(b, "START_LOCATION_CODE")));
        Map<String, Object> re = new LinkedHashMap<>();
        re.put("Table", table);
        re.put("PackingList", lists);
        return re;
    }

    static Map<String, Object> relayItem(int returnType, String area, List<JsonObject> rows) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("isHaveData", true);
        v.put("ReturnType", returnType);
        v.put("areaGroupSameUkid", area);
        v.put("basicsList", rows);
        return v;
    }

    /** The user's batch of this picking type still being picked or sown. */
    private static JsonObject openBatch(Data d, String userId, String pickingType) {
        for (JsonObject b : rows(rows(d.table("pas_batches"), "USER_ID", userId), "PICKING_TYPE", pickingType)) {
            if (b.get("IS_BZ_NOW").getAsBoolean() || reData(d, str(b, "PICKING_BATCH_UKID")) != null) {
                return b;
            }
        }
        return null;
    }

    private static JsonObject batch(Data d, String batchUkid) {
        JsonObject b = first(d.table("pas_batches"), "PICKING_BATCH_UKID", batchUkid);
        if (b == null) {
            throw fail("拣选批次不存在");
        }
        return b;
    }

    private static JsonObject openDetail(Data d, String detailUkid) {
        JsonObject det = first(d.table("pas_details"), "PICKING_DETAIL_UKID", detailUkid);
        return det == null || det.get("DONE").getAsBoolean() ? null : det;
    }

    static JsonObject binding(String userId, JsonObject w, JsonObject box, int seq) {
        JsonObject b = new JsonObject();
        b.addProperty("USER_ID", userId);
        for (String k : new String[]{"OUT_SID", "PACKAGE_UKID", "PICKING_AREA_UKID", "PRODUCT_SAME_UKID", "TASK_UKID", "ORDER_TYPE", "DEFINED_NAME", "NEED_MERGER", "PICKING_TYPE"}) {
            b.addProperty(k, str(w, k));
        }
        b.addProperty("CONTAINER_ID", str(box, "CONTAINER_ID"));
        b.addProperty("CONTAINER_UKID", str(box, "CONTAINER_UKID"));
        b.addProperty("POSITIONSEQ", seq);
        return b;
    }

    /** The waybill is bound to a container, or in a batch. */
    static boolean claimed(Data d, String packageUkid) {
        return first(d.table("pas_bindings"), "PACKAGE_UKID", packageUkid) != null || first(d.table("pas_batched"), "PACKAGE_UKID", packageUkid) != null;
    }

    /** The container holds a bound waybill, or goods of a batch not yet finished. */
    static boolean containerInUse(Data d, String containerId) {
        if (first(d.table("pas_bindings"), "CONTAINER_ID", containerId) != null) {
            return true;
        }
        for (JsonObject b : rows(d.table("pas_batched"), "CONTAINER_ID", containerId)) {
            JsonObject batch = first(d.table("pas_batches"), "PICKING_BATCH_UKID", str(b, "PICKING_BATCH_UKID"));
            if (batch.get("IS_BZ_NOW").getAsBoolean() || reData(d, str(batch, "PICKING_BATCH_UKID")) != null) {
                return true;
            }
        }
        return false;
    }

    /** The location group of a location code: same aisle and row as its start code, index from start to end. */
    static JsonObject location(Data d, String code) {
        for (JsonObject loc : d.table("pas_locations")) {
            String start = str(loc, "START_LOCATION_CODE"), end = str(loc, "END_LOCATION_CODE");
            if (code.length() == 12 && code.startsWith(start.substring(0, 8)) && code.compareTo(start) >= 0 && code.compareTo(end) <= 0) {
                return loc;
            }
        }
        return null;
    }

    static Map<String, Object> pri(Object value, String message) {
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("message", message);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value", value);
        m.put("othervalue", other);
        return m;
    }

    static JsonObject first(List<JsonObject> from, String field, String value) {
        List<JsonObject> r = rows(from, field, value);
        return r.isEmpty() ? null : r.get(0);
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
