// Stand-in for the warehouse server's picking calls (package picking): picking rules and their
// operators, pick-by-order batches (waybills into containers, detail rows picked from the shared
// stock table), sowing look-up, mend picking and the single-pick batches. Seeded in data/picking.json.
package com.sellenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.sellenex.stub.server.StubServer.fail;
import static com.sellenex.stub.server.StubServer.str;
import static com.sellenex.stub.server.StubServer.num;

final class PickingHandler implements StubServer.Handler {
    private final StubServer s;

    PickingHandler(StubServer s) {
        this.s = s;
    }

    /** Answers the call; a refused call leaves the tables as they were. */
    @Override
    public Object handle(StubServer.Call c) {
        Map<String, List<JsonObject>> before = new HashMap<>();
        s.data.tables.forEach((name, rows) -> {
            List<JsonObject> copy = new ArrayList<>();
            rows.forEach(r -> copy.add(r.deepCopy()));
            before.put(name, copy);
        });
        try {
            return answer(c);
        } catch (StubServer.Fail f) {
            before.forEach((name, rows) -> {
                t(name).clear();
                t(name).addAll(rows);
            });
            throw f;
        }
    }

    private Object answer(StubServer.Call c) {
        switch (c.key) {
            // ---- job 1, 2: rules and operators
            case "SwPickingNewAndroidWeb/GetPickingTypeNewList": {
                List<JsonObject> out = new ArrayList<>();
                String user = c.str("userid");
                for (JsonObject r : t("pickingRules")) {
                    boolean typeOk = c.str("type").isEmpty() || c.str("type").equals(str(r, "PICKING_TYPE"));
                    boolean userOk = user.isEmpty() || "0".equals(user) || assigned(user, str(r, "NEW_PICKING_TYPE_UKID"));
                    if (typeOk && userOk && (user.isEmpty() || "0".equals(user) || num(r, "IS_USED") == 1)) {
                        out.add(r);
                    }
                }
                return out;
            }
            case "SmLocationCheckWeb/GetBaDefinedCodeList": {
                List<JsonObject> out = rows("definedCodes", "DEFINED_CODE_TYPE", c.str("definedCodeType"));
                if (out.isEmpty()) {
                    throw StubServer.unknown(c);
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/InsertBmNewPickingType": {
                JsonObject m = c.param.getAsJsonObject("model");
                String name = str(m, "NEW_PICKING_TYPE_NAME").trim();
                String ukid = str(m, "NEW_PICKING_TYPE_UKID");
                for (JsonObject r : t("pickingRules")) {
                    if (name.equals(str(r, "NEW_PICKING_TYPE_NAME")) && !ukid.equals(str(r, "NEW_PICKING_TYPE_UKID"))) {
                        return canDo(false, "规则名称已存在");
                    }
                }
                JsonObject type = one("definedCodes", "DEFINED_CODE", str(m, "PICKING_TYPE"));
                if (name.isEmpty() || type == null) {
                    throw fail("规则名称和拣选方式不能为空");
                }
                JsonObject row = m.deepCopy();
                row.remove("LIST_OWNER");
                row.addProperty("DEFINED_NAME", str(type, "DEFINED_NAME"));
                if (c.param.get("isUpdate").getAsBoolean()) {
                    JsonObject old = one("pickingRules", "NEW_PICKING_TYPE_UKID", ukid);
                    if (old == null) {
                        throw fail("规则不存在");
                    }
                    t("pickingRules").set(t("pickingRules").indexOf(old), row);
                } else {
                    row.addProperty("NEW_PICKING_TYPE_UKID", String.valueOf(++s.data.lastNo));
                    t("pickingRules").add(row);
                }
                return canDo(true, "");
            }
            case "SwPickingNewAndroidWeb/UpdateIsUsed": {
                JsonObject r = must("pickingRules", "NEW_PICKING_TYPE_UKID", c.str("NEW_PICKING_TYPE_UKID"), "规则不存在");
                r.addProperty("IS_USED", c.param.get("IS_USED").getAsInt());
                return true;
            }
            case "SwPickingNewAndroidWeb/ExistsUser": {
                Data.User u = s.data.user("userId", c.str("USER_ID"));
                if (u == null) {
                    throw fail("员工不存在");
                }
                return employee(u);
            }
            case "SwPickingNewAndroidWeb/SavePickingTypeUser": {
                JsonArray types = c.param.getAsJsonArray("ListTypes"), users = c.param.getAsJsonArray("UserList");
                if (types == null || users == null || types.size() == 0 || users.size() == 0) {
                    throw fail("规则和操作员不能为空");
                }
                for (JsonElement u : users) {
                    for (JsonElement ty : types) {
                        String user = str(u.getAsJsonObject(), "USER_ID"), type = str(ty.getAsJsonObject(), "NEW_PICKING_TYPE_UKID");
                        if (!assigned(user, type)) {
                            JsonObject row = new JsonObject();
                            row.addProperty("USER_ID", user);
                            row.addProperty("NEW_PICKING_TYPE_UKID", type);
                            t("pickingRuleUsers").add(row);
                        }
                    }
                }
                return canDo(true, "");
            }
            case "SwPickingNewAndroidWeb/GetlistUser": {
                Set<String> ids = new LinkedHashSet<>();
                for (JsonObject r : t("pickingRuleUsers")) {
                    ids.add(str(r, "USER_ID"));
                }
                List<JsonObject> out = new ArrayList<>();
                for (String id : ids) {
                    out.add(employee(s.data.user("userId", id)));
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/GetUserTypeList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject r : rows("pickingRuleUsers", "USER_ID", c.str("userid"))) {
                    out.add(one("pickingRules", "NEW_PICKING_TYPE_UKID", str(r, "NEW_PICKING_TYPE_UKID")));
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/CancelUserType": {
                JsonObject tu = c.param.getAsJsonObject("typeUser");
                for (JsonObject r : rows("pickingRuleUsers", "USER_ID", str(tu, "USER_ID"))) {
                    if (str(r, "NEW_PICKING_TYPE_UKID").equals(str(tu, "NEW_PICKING_TYPE_UKID"))) {
                        t("pickingRuleUsers").remove(r);
                        return canDo(true, "");
                    }
                }
                return canDo(false, "该操作员没有此规则");
            }
            // ---- locations, containers, stock (answered for this module's seeded codes only)
            case "SmLocationTransferWeb/isExistsLocationCode":
                if (group(c.str("locationCode")) == null) {
                    throw StubServer.unknown(c);
                }
                return true;
            case "PrReceiptShelvesWeb/GetStartEndLocation": {
                JsonObject g = group(c.str("locationCode"));
                if (g == null) {
                    throw StubServer.unknown(c);
                }
                List<JsonObject> out = new ArrayList<>();
                out.add(g);
                return out;
            }
            case "SePackageWeb/GetAreaName": {
                JsonObject g = group(c.str("startlocationcode"));
                if (g == null) {
                    throw StubServer.unknown(c);
                }
                List<JsonObject> out = new ArrayList<>();
                out.add(g);
                return out;
            }
            case "SmLocationTransferWeb/GetInventorySystemQty": {
                JsonObject st = one("stock", "LOCATION_INVENTORY_UKID", c.str("locationInventoryUkid"));
                if (st == null) {
                    throw StubServer.unknown(c);
                }
                return num(st, "QTY");
            }
            case "PrReceiptPackingWeb/IsContainerUsed": {
                JsonObject ct = one("pickContainers", "CONTAINER_ID", c.str("containerID"));
                if (ct == null) {
                    throw StubServer.unknown(c);
                }
                return one("pickPackageContainers", "CONTAINER_ID", c.str("containerID")) != null || busy(str(ct, "CONTAINER_ID"));
            }
            case "PrReceiptPackingWeb/GetContainerUkid": {
                JsonObject ct = one("pickContainers", "CONTAINER_ID", c.str("containerID"));
                if (ct == null) {
                    throw StubServer.unknown(c);
                }
                return str(ct, "CONTAINER_UKID");
            }
            // ---- job 3: pick by order
            case "SePackageWeb/GetUserPickingContainer":
                return rows("pickPackageContainers", "USER_ID", user(c));
            case "SePackageWeb/GetPickingDetailSetNewByAndroid": {
                JsonObject g = group(c.str("locationCode"));
                if (g == null) {
                    throw fail("库位不存在");
                }
                String type = c.str("pickingType");
                JsonObject batch = null;
                for (JsonObject b : rows("pickBatches", "USER_ID", user(c))) {
                    if (type.equals(str(b, "PICKING_TYPE")) && !"finished".equals(str(b, "STATUS"))) {
                        batch = b;
                    }
                }
                JsonObject other = new JsonObject();
                other.addProperty("message", "");
                other.addProperty("pickingAreaUkidTemp", str(g, "PICKING_AREA_UKID"));
                other.addProperty("pickingBatchUkid", batch == null ? "0" : str(batch, "PICKING_BATCH_UKID"));
                JsonObject out = new JsonObject();
                out.add("othervalue", other);
                out.add("value", batch == null ? null : detailSet(str(batch, "PICKING_BATCH_UKID")));
                return out;
            }
            case "SePackageWeb/GetSuggestContainerTypeOrSameUkidByAndroid": {
                JsonObject o = one("pickOrders", "OUT_SID", c.str("outsid"));
                JsonObject other = new JsonObject();
                JsonArray value = new JsonArray();
                if (o == null) {
                    other.addProperty("message", "快递单号不存在");
                } else if (!"new".equals(str(o, "STATUS")) || !c.str("pickingType").equals(str(o, "PICKING_TYPE"))) {
                    other.addProperty("message", "该快递单号已拣选或不能按单拣选");
                } else {
                    value.add(o);
                }
                JsonObject out = new JsonObject();
                out.add("value", value);
                out.add("othervalue", other);
                return out;
            }
            case "SePackageWeb/InPath": {
                JsonObject o = must("pickOrders", "PACKAGE_UKID", c.str("PackageUkid"), "包裹不存在");
                return canDo("new".equals(str(o, "STATUS")), "该包裹不在拣选工序");
            }
            case "SePackageWeb/InsertPackageContainer": {
                JsonObject o = must("pickOrders", "PACKAGE_UKID", c.str("packageUkid"), "包裹不存在");
                JsonObject ct = must("pickContainers", "CONTAINER_UKID", c.str("containerUkid"), "容器不存在");
                if (one("pickPackageContainers", "PACKAGE_UKID", c.str("packageUkid")) != null) {
                    return canDo(false, "该包裹已有容器");
                }
                JsonObject row = new JsonObject();
                row.addProperty("USER_ID", user(c));
                row.addProperty("PACKAGE_UKID", str(o, "PACKAGE_UKID"));
                row.addProperty("TASK_UKID", str(o, "TASK_UKID"));
                row.addProperty("PRODUCT_SAME_UKID", str(o, "PRODUCT_SAME_UKID"));
                row.addProperty("PICKING_AREA_UKID", str(o, "PICKING_AREA_UKID"));
                row.addProperty("SUGGEST_CONTAINER_TYPE", str(o, "DEFINED_NAME"));
                row.addProperty("OUT_SID", str(o, "OUT_SID"));
                row.addProperty("CONTAINER_UKID", str(ct, "CONTAINER_UKID"));
                row.addProperty("CONTAINER_ID", str(ct, "CONTAINER_ID"));
                row.addProperty("POSITION_SEQ", c.param.get("positionSEQ").getAsInt());
                t("pickPackageContainers").add(row);
                return canDo(true, "");
            }
            case "SePackageWeb/DeletePackageContainer": {
                mine(c, "pickPackageContainers", "PACKAGE_UKID", c.str("packageUkid"));
                for (JsonObject r : rows("pickPackageContainers", "PACKAGE_UKID", c.str("packageUkid"))) {
                    if (str(r, "CONTAINER_UKID").equals(c.str("containerUkid"))) {
                        t("pickPackageContainers").remove(r);
                        return true;
                    }
                }
                return false;
            }
            case "SePackageWeb/SwPackingDetailOrListInsert": {
                JsonArray dt = c.param.getAsJsonArray("dt");
                if (dt == null || dt.size() == 0) {
                    return valueMsg("0", "没有要拣选的包裹");
                }
                JsonObject batch = newBatch(c, "D", c.str("pickingAreaUkid"));
                for (JsonElement e : dt) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject o = must("pickOrders", "PACKAGE_UKID", str(p, "PackageUkid"), "包裹不存在");
                    addOrder(batch, o, str(p, "ContainerUkid"), str(p, "ContainerID"), p.get("PositionSEQ").getAsInt());
                    t("pickPackageContainers").removeAll(rows("pickPackageContainers", "PACKAGE_UKID", str(o, "PACKAGE_UKID")));
                }
                return valueMsg(str(batch, "PICKING_BATCH_UKID"), "");
            }
            case "SePackageWeb/GetPickingDetailSetNew":
                mine(c, "pickBatches", "PICKING_BATCH_UKID", c.str("pickingBatchUkid"));
                return detailSet(c.str("pickingBatchUkid"));
            case "SePackageWeb/GetPickingDetailListByPickingBatchUkid":
                return rows("pickPacking", "PICKING_BATCH_UKID", c.str("pickingBatchUkid"));
            case "SePackageWeb/AddWorkingRoutingByPicking":
                must("pickDetails", "PICKING_DETAIL_UKID", c.str("relatedDetailUkid"), "拣选明细不存在");
                t("workingRoutings").add(c.param.deepCopy());
                return true;
            case "SePackageWeb/GetPickingCheckQty": {
                String qty = BaseInfoHandler.stock(s.data, c).config.get("PickingCheckQty");
                if (qty == null) {
                    throw fail("未设置尾数盘点数量");
                }
                return Integer.parseInt(qty);
            }
            case "SePackageWeb/PickingSave":
            case "SePackageWeb/MendPickingSave": {
                JsonObject d = must("pickDetails", "PICKING_DETAIL_UKID", c.str("pickingDetailUkid"), "拣选明细不存在");
                int qty = c.param.get("qty").getAsInt();
                if (num(d, "DONE") == 1) {
                    return canDo(false, "该明细已拣选");
                }
                take(d, qty);
                sow(c.param.getAsJsonArray("_dt"));
                d.addProperty("PICKED_QTY", num(d, "PICKED_QTY") + qty);
                d.addProperty("DONE", 1);
                finishIfDone(str(d, "PICKING_BATCH_UKID"));
                return canDo(true, "");
            }
            case "SePackageWeb/GetIsCompleteByPickingDetailUkid":
                return num(must("pickDetails", "PICKING_DETAIL_UKID", c.str("pickingDetailUkid"), "拣选明细不存在"), "DONE");
            case "SePackageWeb/GetPickingSumQtyOrSumSkuCount": {
                mine(c, "pickBatches", "PICKING_BATCH_UKID", c.str("pickingBatchUkid"));
                int skus = 0, doneSkus = 0, plan = 0, picked = 0;
                for (JsonObject d : rows("pickDetails", "PICKING_BATCH_UKID", c.str("pickingBatchUkid"))) {
                    skus++;
                    doneSkus += num(d, "DONE");
                    plan += num(d, "PLAN_QTY");
                    picked += num(d, "PICKED_QTY");
                }
                JsonObject p = new JsonObject();
                p.addProperty("FINISH_SKUCOUNT", doneSkus);
                p.addProperty("SUM_SKUCOUNT", skus);
                p.addProperty("FINISH_PICKINGQTY", picked);
                p.addProperty("SUM_PLANQTY", plan);
                List<JsonObject> out = new ArrayList<>();
                out.add(p);
                return out;
            }
            // change of location (FrmPickingGroupListActivity and its saves)
            case "SePackageWeb/GetPickingAreaUkidByLocationGroupUkid":
                return str(must("pickLocations", "LOCATION_GROUP_UKID", c.str("locationGroupUkid"), "库位组不存在"), "PICKING_AREA_UKID");
            case "SePackageWeb/GetIsReservedByPickingAreaUkid":
                return must("pickLocations", "PICKING_AREA_UKID", c.str("pickingAreaUkid"), "拣选区不存在").get("IS_RESERVED").getAsBoolean();
            case "PrReceiptShelvesWeb/GetReservedAreaGroupListByProductCode":
            case "PrReceiptShelvesWeb/GetPickingLocationGroupListByProductCode": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject st : rows("stock", "PRODUCT_CODE_UKID", c.str("productCodeUkid"))) {
                    JsonObject g = group(str(st, "LOCATION_CODE"));
                    String area = c.str("pickingAreaUkid");
                    boolean inArea = g != null && ("0".equals(area) || area.equals(str(g, "PICKING_AREA_UKID")));
                    if (inArea && !str(g, "LOCATION_GROUP_UKID").equals(c.str("locationGroupUkid")) && num(st, "QTY") > 0) {
                        JsonObject r = g.deepCopy();
                        r.addProperty("QTY_AVAILABLE", num(st, "QTY"));
                        r.addProperty("QTY_CHECK_FROZEN", 0);
                        r.addProperty("LOCATION_INVENTORY_UKID", str(st, "LOCATION_INVENTORY_UKID"));
                        out.add(r);
                    }
                }
                return out;
            }
            case "SePackageWeb/ChangeLocationPickingSave":
            case "SePackageWeb/ChangeLocationMendPickingSave": {
                JsonObject d = must("pickDetails", "PICKING_DETAIL_UKID", c.str("pickingDetailUkid"), "拣选明细不存在");
                JsonObject st = must("stock", "LOCATION_INVENTORY_UKID", c.str("newLocationInventoryUkid"), "库存不存在");
                int qty = c.param.get("qty").getAsInt(), rest = c.param.get("sumPlanQty").getAsInt();
                take(d, qty);
                sow(c.param.getAsJsonArray("_dt"));
                d.addProperty("PICKED_QTY", num(d, "PICKED_QTY") + qty);
                d.addProperty("PLAN_QTY", num(d, "PICKED_QTY"));
                d.addProperty("DONE", 1);
                JsonObject nd = newDetail(d, st, rest);
                // the packing rows still short move to the new detail with what is left of their plan
                for (JsonObject p : rows("pickPacking", "PICKING_DETAIL_UKID", str(d, "PICKING_DETAIL_UKID"))) {
                    int left = num(p, "PLAN_QTY") - num(p, "PICKING_QTY");
                    if (left > 0) {
                        JsonObject np = p.deepCopy();
                        np.addProperty("PICKING_DETAIL_UKID", str(nd, "PICKING_DETAIL_UKID"));
                        np.addProperty("PACKAGE_DETAIL_UKID", String.valueOf(++s.data.lastNo));
                        np.addProperty("PLAN_QTY", left);
                        np.addProperty("PICKING_QTY", 0);
                        p.addProperty("PLAN_QTY", num(p, "PICKING_QTY"));
                        t("pickPacking").add(np);
                    }
                }
                return c.key.contains("Mend") ? valueMsg(str(nd, "PICKING_DETAIL_UKID"), "") : str(nd, "PICKING_DETAIL_UKID");
            }
            // ---- job 4: sowing look-up
            case "SePackageWeb/GetPickingBatchUkid": {
                JsonObject o = must("pickOrders", "OUT_SID", c.str("outSid"), "运单号不存在");
                return str(o, "PICKING_BATCH_UKID").isEmpty() ? "0" : str(o, "PICKING_BATCH_UKID");
            }
            case "SePackageWeb/GetGoonListByProductCode": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : rows("pickPacking", "PICKING_BATCH_UKID", c.str("PICKING_BATCH_UKID"))) {
                    if (str(p, "PRODUCT_CODE").equals(c.str("PRODUCT_CODE"))) {
                        out.add(p);
                    }
                }
                if (out.isEmpty()) {
                    throw fail("录入的商品条码不存在数据！");
                }
                return out;
            }
            // ---- job 5: mend picking of issue packages (pickIssues)
            case "SePackageWeb/GetIssueNotPickingFinishBatchUkid": {
                for (JsonObject b : rows("pickBatches", "USER_ID", user(c))) {
                    if ("M".equals(str(b, "PICKING_TYPE")) && !"finished".equals(str(b, "STATUS"))) {
                        return str(b, "PICKING_BATCH_UKID");
                    }
                }
                return "0";
            }
            case "SePackageWeb/GetIssueOrderList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject i : rows("pickIssues", "CONTAINER_ID", c.str("containerID"))) {
                    if ("open".equals(str(i, "STATUS")) && c.str("dealType").equals(str(i, "DEAL_TYPE"))) {
                        out.add(i);
                    }
                }
                return out;
            }
            case "SePackageWeb/isNotInventoryByissueOrderUkid": {
                JsonObject i = must("pickIssues", "ISSUE_ORDER_UKID", c.str("issueOrderUkid"), "异常单不存在");
                for (JsonElement e : i.getAsJsonArray("LINES")) {
                    int have = 0;
                    for (JsonObject st : rows("stock", "PRODUCT_CODE", str(e.getAsJsonObject(), "PRODUCT_CODE"))) {
                        have += group(str(st, "LOCATION_CODE")) == null ? 0 : num(st, "QTY");
                    }
                    if (have < num(e.getAsJsonObject(), "QTY")) {
                        return true;
                    }
                }
                return false;
            }
            case "SePackageWeb/UpdateIssueStatus":
                must("pickIssues", "ISSUE_ORDER_UKID", c.str("issueOrderUkid"), "异常单不存在").addProperty("STATUS", c.str("issueStatus"));
                return true;
            case "SePackageWeb/SwMendPickingInsert": {
                JsonArray dt = c.param.getAsJsonArray("dt");
                if (dt == null || dt.size() == 0) {
                    return valueMsg("0", "没有要补料的托盘");
                }
                JsonObject batch = newBatch(c, "M", "");
                batch.addProperty("IS_BATCH", c.str("isBatch"));
                for (JsonElement e : dt) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject i = must("pickIssues", "ISSUE_ORDER_UKID", str(p, "ISSUE_ORDER_UKID"), "异常单不存在");
                    if (!"open".equals(str(i, "STATUS"))) {
                        return valueMsg("0", "托盘" + str(i, "CONTAINER_ID") + "已不需补料");
                    }
                    addOrder(batch, i, str(i, "CONTAINER_UKID"), str(i, "CONTAINER_ID"), num(p, "POSITION_SEQ"));
                }
                return valueMsg(str(batch, "PICKING_BATCH_UKID"), "");
            }
            case "SePackageWeb/GetIssuePickingDetailSetNew":
                return detailSet(c.str("pickingBatchUkid"));
            case "SePackageWeb/GetIssuePickingDetailList": {
                JsonObject d = must("pickDetails", "PICKING_DETAIL_UKID", c.str("pickingDetailUkid"), "拣选明细不存在");
                JsonArray table = new JsonArray();
                table.add(d);
                JsonObject out = new JsonObject();
                out.add("Table", table);
                out.add("PackingList", StubServer.GSON.toJsonTree(rows("pickPacking", "PICKING_DETAIL_UKID", str(d, "PICKING_DETAIL_UKID"))));
                return out;
            }
            case "SePackageWeb/GetIssueOrderUkidsByPickingBatchUkid": {
                Set<String> ids = new LinkedHashSet<>();
                for (JsonObject p : rows("pickPacking", "PICKING_BATCH_UKID", c.str("pickingBatchUkid"))) {
                    ids.add(str(p, "ISSUE_ORDER_UKID"));
                }
                List<JsonObject> out = new ArrayList<>();
                for (String id : ids) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ISSUE_ORDER_UKID", id);
                    out.add(o);
                }
                return out;
            }
            case "SePackageWeb/GetContainerIDByIssueOrderUkids": {
                List<JsonObject> out = new ArrayList<>();
                for (String id : c.str("issueOrderUkids").split(",")) {
                    JsonObject i = one("pickIssues", "ISSUE_ORDER_UKID", id);
                    if (i != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("CONTAINER_ID", str(i, "CONTAINER_ID"));
                        out.add(o);
                    }
                }
                return out;
            }
            // ---- jobs 6-8: single-pick batches from print batches (pickPrintBatches)
            case "SwPickingNewAndroidWeb/GetPrintBatchListByUser": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject b : rows("pickPrintBatches", "USER_ID", c.str("userid"))) {
                    if ("new".equals(str(b, "STATUS")) && c.str("pickingType").equals(str(b, "PICKING_TYPE"))) {
                        out.add(printBatch(b));
                    }
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/OutSidCanPicking": {
                JsonObject o = one("pickOrders", "OUT_SID", c.str("outsid"));
                JsonObject b = o == null ? null : one("pickPrintBatches", "PRINT_BATCH_UKID", str(o, "PRINT_BATCH_UKID"));
                String msg = "";
                if (b == null || !c.str("pickingType").equals(str(o, "PICKING_TYPE"))) {
                    msg = "快递单号不存在或不是此拣选方式";
                } else if (!str(b, "PICKING_AREA_UKID").equals(c.str("pickingArea"))) {
                    msg = "快递单号不在此拣选区";
                } else if (!"new".equals(str(b, "STATUS")) || !str(b, "USER_ID").isEmpty() && !str(b, "USER_ID").equals(c.str("userid"))) {
                    msg = "该批次已在拣选";
                } else {
                    b.addProperty("USER_ID", c.str("userid"));
                }
                JsonObject out = valueMsg("", msg);
                out.add("value", msg.isEmpty() ? printBatch(b) : null);
                return out;
            }
            case "SwPickingNewAndroidWeb/ClearPrintBatchUser":
                must("pickPrintBatches", "PRINT_BATCH_UKID", c.str("printBatchUkid"), "批次不存在").addProperty("USER_ID", "");
                return true;
            case "SwPickingNewAndroidWeb/ContainerCanPicking": {
                JsonObject ct = one("pickContainers", "CONTAINER_ID", c.str("ContainerID"));
                if (!c.str("ContainerID").startsWith("JC")) {
                    throw StubServer.unknown(c); // another module's container
                }
                if (ct == null) {
                    return canDo(false, "容器不存在");
                }
                return busy(str(ct, "CONTAINER_ID")) ? canDo(false, "容器已被占用") : canDo(true, "");
            }
            case "SwPickingNewAndroidWeb/GetDJPickingBatch": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject b : rows("pickPrintBatches", "PICKING_AREA_UKID", c.str("pickingAreaUkid"))) {
                    if ("N".equals(str(b, "PICKING_TYPE")) && "new".equals(str(b, "STATUS"))) {
                        JsonObject r = b.deepCopy();
                        r.addProperty("PACKAGE_NUM", rows("pickOrders", "PRINT_BATCH_UKID", str(b, "PRINT_BATCH_UKID")).size());
                        out.add(r);
                    }
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/SwPackingDetailOrListInsertDPByAndroid": {
                JsonArray list = c.param.getAsJsonArray("swPrintBatch");
                if (list == null || list.size() == 0) {
                    return valueMsg("0", "请先扫描快递单号");
                }
                JsonObject ct = one("pickContainers", "CONTAINER_ID", c.str("containerId"));
                String type = c.str("pickingType").isEmpty() ? "D" : c.str("pickingType");
                if (one("pickLocations", "PICKING_AREA_UKID", c.str("pickingAreaUkid")) == null) {
                    return valueMsg("0", "请扫入附近库位码");
                }
                if ("N".equals(type) && ct == null) {
                    return valueMsg("0", "请扫入容器");
                }
                JsonObject batch = newBatch(c, type, c.str("pickingAreaUkid"));
                int seq = 0;
                for (JsonElement e : list) {
                    JsonObject pb = must("pickPrintBatches", "PRINT_BATCH_UKID", str(e.getAsJsonObject(), "PRINT_BATCH_UKID"), "批次不存在");
                    pb.addProperty("STATUS", "batched");
                    for (JsonObject o : rows("pickOrders", "PRINT_BATCH_UKID", str(pb, "PRINT_BATCH_UKID"))) {
                        addOrder(batch, o, ct == null ? "" : str(ct, "CONTAINER_UKID"), c.str("containerId"), ++seq);
                    }
                }
                return valueMsg(str(batch, "PICKING_BATCH_UKID"), "");
            }
            case "SwPickingNewAndroidWeb/QueryAreaByUkid": {
                JsonObject g = must("pickLocations", "PICKING_AREA_UKID", c.str("pickingAreaUkid"), "拣选区不存在");
                JsonObject out = new JsonObject();
                out.addProperty("AREA_NAME", str(g, "STOCK_AREA_NAME"));
                return out;
            }
            case "SwPickingNewAndroidWeb/PickingSaveByAndroid": {
                JsonObject d = must("pickDetails", "PICKING_DETAIL_UKID", c.str("pickingDetailUkid"), "拣选明细不存在");
                if (num(d, "DONE") == 1) {
                    return canDo(false, "该明细已拣选");
                }
                pick(d, c.param.get("pickingQty").getAsInt());
                finishIfDone(str(d, "PICKING_BATCH_UKID"));
                return canDo(true, "");
            }
            case "SwPickingNewAndroidWeb/PickingChangeLocationByAndroid": {
                JsonObject d = must("pickDetails", "PICKING_DETAIL_UKID", c.str("pickingDetailUkid"), "拣选明细不存在");
                int qty = c.param.get("pickingQty").getAsInt(), rest = num(d, "PLAN_QTY") - qty;
                JsonObject from = group(str(d, "START_LOCATION_CODE")), alt = null;
                for (JsonObject st : rows("stock", "PRODUCT_CODE", str(d, "PRODUCT_CODE"))) {
                    JsonObject g = group(str(st, "LOCATION_CODE"));
                    if (alt == null && g != null && g != from && str(g, "PICKING_AREA_UKID").equals(str(from, "PICKING_AREA_UKID")) && num(st, "QTY") >= rest) {
                        alt = st;
                    }
                }
                JsonObject out = valueMsg("", "");
                out.add("value", null);
                if (alt != null && rest > 0) {
                    pick(d, qty);
                    d.addProperty("PLAN_QTY", qty);
                    JsonObject nd = newDetail(d, alt, rest);
                    for (JsonObject p : rows("pickPacking", "PICKING_DETAIL_UKID", str(d, "PICKING_DETAIL_UKID"))) {
                        int left = num(p, "PLAN_QTY") - num(p, "PICKING_QTY");
                        if (left > 0) {
                            JsonObject np = p.deepCopy();
                            np.addProperty("PICKING_DETAIL_UKID", str(nd, "PICKING_DETAIL_UKID"));
                            np.addProperty("PACKAGE_DETAIL_UKID", String.valueOf(++s.data.lastNo));
                            np.addProperty("PLAN_QTY", left);
                            np.addProperty("PICKING_QTY", 0);
                            p.addProperty("PLAN_QTY", num(p, "PICKING_QTY"));
                            t("pickPacking").add(np);
                        }
                    }
                    nd.addProperty("LOCATION_QTY", num(alt, "QTY"));
                    out.add("value", nd);
                }
                return out;
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    // ---- batches and their detail rows

    private JsonObject newBatch(StubServer.Call c, String type, String area) {
        JsonObject b = new JsonObject();
        long no = ++s.data.lastNo;
        b.addProperty("PICKING_BATCH_UKID", String.valueOf(no));
        b.addProperty("PICKING_BATCH_NO", "JXPC" + no);
        b.addProperty("USER_ID", user(c));
        b.addProperty("PICKING_TYPE", type);
        b.addProperty("PICKING_AREA_UKID", area);
        b.addProperty("STATUS", "picking");
        t("pickBatches").add(b);
        return b;
    }

    /** Adds an order's lines to the batch: one detail row per product and stock row, one packing row per line. */
    private void addOrder(JsonObject batch, JsonObject o, String containerUkid, String containerId, int seq) {
        String b = str(batch, "PICKING_BATCH_UKID");
        for (JsonElement e : o.getAsJsonArray("LINES")) {
            JsonObject line = e.getAsJsonObject();
            int qty = num(line, "QTY");
            JsonObject st = null;
            for (JsonObject r : rows("stock", "PRODUCT_CODE", str(line, "PRODUCT_CODE"))) {
                JsonObject g = group(str(r, "LOCATION_CODE"));
                if (st == null && g != null && (str(batch, "PICKING_AREA_UKID").isEmpty() || str(g, "PICKING_AREA_UKID").equals(str(batch, "PICKING_AREA_UKID"))) && num(r, "QTY") >= qty) {
                    st = r;
                }
            }
            if (st == null) {
                throw fail("商品 " + str(line, "PRODUCT_CODE") + " 库存不足");
            }
            JsonObject d = null;
            for (JsonObject r : rows("pickDetails", "PICKING_BATCH_UKID", b)) {
                if (str(r, "LOCATION_INVENTORY_UKID").equals(str(st, "LOCATION_INVENTORY_UKID"))) {
                    d = r;
                }
            }
            if (d == null) {
                d = newDetail(batch, st, 0);
            }
            d.addProperty("PLAN_QTY", num(d, "PLAN_QTY") + qty);
            JsonObject p = new JsonObject();
            p.addProperty("PICKING_BATCH_UKID", b);
            p.addProperty("PICKING_DETAIL_UKID", str(d, "PICKING_DETAIL_UKID"));
            p.addProperty("PACKAGE_DETAIL_UKID", String.valueOf(++s.data.lastNo));
            p.addProperty("PACKAGE_UKID", str(o, "PACKAGE_UKID"));
            p.addProperty("ISSUE_ORDER_UKID", str(o, "ISSUE_ORDER_UKID"));
            p.addProperty("CONTAINER_UKID", containerUkid);
            p.addProperty("CONTAINER_ID", containerId);
            p.addProperty("POSITION_SEQ", seq);
            p.addProperty("PRODUCT_CODE", str(line, "PRODUCT_CODE"));
            p.addProperty("PLAN_QTY", qty);
            p.addProperty("PICKING_QTY", 0);
            t("pickPacking").add(p);
        }
        o.addProperty("STATUS", "batched");
        o.addProperty("PICKING_BATCH_UKID", b);
    }

    /** A detail row of the batch (or of the detail "from" copies the batch fields) on stock row st. */
    private JsonObject newDetail(JsonObject from, JsonObject st, int plan) {
        JsonObject g = group(str(st, "LOCATION_CODE"));
        JsonObject product = product(str(st, "PRODUCT_CODE"));
        JsonObject d = new JsonObject();
        d.addProperty("PICKING_DETAIL_UKID", String.valueOf(++s.data.lastNo));
        d.addProperty("PICKING_BATCH_UKID", str(from, "PICKING_BATCH_UKID"));
        d.addProperty("PICKING_BATCH_NO", str(from, "PICKING_BATCH_NO"));
        d.addProperty("LOCATION_INVENTORY_UKID", str(st, "LOCATION_INVENTORY_UKID"));
        d.addProperty("LOCATION_GROUP_UKID", str(g, "LOCATION_GROUP_UKID"));
        d.addProperty("START_LOCATION_CODE", str(g, "START_LOCATION_CODE"));
        d.addProperty("END_LOCATION_CODE", str(g, "END_LOCATION_CODE"));
        d.addProperty("LOCATION_CODE2", str(g, "LOCATION_CODE2"));
        d.addProperty("CONTAINER_ID", str(st, "CONTAINER_ID"));
        d.addProperty("LOT_NO", "");
        d.addProperty("PRODUCT_CODE", str(st, "PRODUCT_CODE"));
        d.addProperty("OWNER_ID", str(st, "OWNER_ID"));
        for (String f : new String[]{"PRODUCT_CODE_UKID", "PRODUCT_NAME", "SKU_NAME"}) {
            d.addProperty(f, product == null ? "" : str(product, f));
        }
        d.addProperty("PRODUCT_ID", product == null ? "" : str(product, "REAL_CODE"));
        d.addProperty("PLAN_QTY", plan);
        d.addProperty("PICKED_QTY", 0);
        d.addProperty("DONE", 0);
        t("pickDetails").add(d);
        return d;
    }

    /** {Table: the batch's unfinished detail rows by location, PackingList: their packing rows}. */
    private JsonObject detailSet(String batch) {
        List<JsonObject> table = new ArrayList<>();
        for (JsonObject d : rows("pickDetails", "PICKING_BATCH_UKID", batch)) {
            if (num(d, "DONE") == 0) {
                d.addProperty("LOCATION_QTY", num(one("stock", "LOCATION_INVENTORY_UKID", str(d, "LOCATION_INVENTORY_UKID")), "QTY"));
                table.add(d);
            }
        }
        table.sort((a, b) -> str(a, "START_LOCATION_CODE").compareTo(str(b, "START_LOCATION_CODE")));
        JsonArray packing = new JsonArray();
        for (JsonObject d : table) {
            for (JsonObject p : rows("pickPacking", "PICKING_DETAIL_UKID", str(d, "PICKING_DETAIL_UKID"))) {
                packing.add(p);
            }
        }
        JsonObject out = new JsonObject();
        out.add("Table", StubServer.GSON.toJsonTree(table));
        out.add("PackingList", packing);
        return out;
    }

    /** Takes qty from the detail's stock row. */
    private void take(JsonObject d, int qty) {
        JsonObject st = must("stock", "LOCATION_INVENTORY_UKID", str(d, "LOCATION_INVENTORY_UKID"), "库存不存在");
        if (qty > num(st, "QTY")) {
            throw fail("库位库存不足");
        }
        st.addProperty("QTY", num(st, "QTY") - qty);
    }

    /** Picks qty for the detail (single-pick screens send no packing rows): its packing rows get it in order. */
    private void pick(JsonObject d, int qty) {
        take(d, qty);
        int left = qty;
        for (JsonObject p : rows("pickPacking", "PICKING_DETAIL_UKID", str(d, "PICKING_DETAIL_UKID"))) {
            int q = Math.min(left, num(p, "PLAN_QTY"));
            p.addProperty("PICKING_QTY", q);
            left -= q;
        }
        d.addProperty("PICKED_QTY", qty);
        d.addProperty("DONE", 1);
    }

    /** Records the picked quantity of each packing row the app sent. */
    private void sow(JsonArray dt) {
        for (JsonElement e : dt == null ? new JsonArray() : dt) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject p = one("pickPacking", "PACKAGE_DETAIL_UKID", str(sent, "PACKAGE_DETAIL_UKID"));
            if (p != null) {
                p.addProperty("PICKING_QTY", num(sent, "PICKING_QTY"));
            }
        }
    }

    private void finishIfDone(String batch) {
        for (JsonObject d : rows("pickDetails", "PICKING_BATCH_UKID", batch)) {
            if (num(d, "DONE") == 0) {
                return;
            }
        }
        one("pickBatches", "PICKING_BATCH_UKID", batch).addProperty("STATUS", "finished");
        for (String table : new String[]{"pickOrders", "pickIssues"}) {
            for (JsonObject o : rows(table, "PICKING_BATCH_UKID", batch)) {
                o.addProperty("STATUS", "picked");
            }
        }
    }

    /** A container still holds the packages of an unfinished batch. */
    private boolean busy(String containerId) {
        for (JsonObject p : rows("pickPacking", "CONTAINER_ID", containerId)) {
            JsonObject b = one("pickBatches", "PICKING_BATCH_UKID", str(p, "PICKING_BATCH_UKID"));
            if (b != null && !"finished".equals(str(b, "STATUS"))) {
                return true;
            }
        }
        return false;
    }

    // ---- look-ups

    /** The location group (pickLocations row) whose START..END range holds the code, or null. */
    private JsonObject group(String code) {
        for (JsonObject g : t("pickLocations")) {
            if (code.length() == 12 && code.compareTo(str(g, "START_LOCATION_CODE")) >= 0 && code.compareTo(str(g, "END_LOCATION_CODE")) <= 0) {
                return g;
            }
        }
        return null;
    }

    private JsonObject product(String code) {
        for (JsonObject p : s.data.products) {
            if (code.equals(str(p, "PRODUCT_CODE"))) {
                return p;
            }
        }
        return null;
    }

    private boolean assigned(String user, String type) {
        for (JsonObject r : rows("pickingRuleUsers", "USER_ID", user)) {
            if (type.equals(str(r, "NEW_PICKING_TYPE_UKID"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject employee(Data.User u) {
        JsonObject e = new JsonObject();
        e.addProperty("USER_ID", u.userId);
        e.addProperty("USER_NAME", u.userName);
        e.addProperty("TYPE_NUM", rows("pickingRuleUsers", "USER_ID", u.userId).size());
        return e;
    }

    private static String user(StubServer.Call c) {
        return c.user.userId;
    }

    private static JsonObject canDo(boolean value, String message) {
        JsonObject other = new JsonObject();
        other.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.add("othervalue", other);
        return o;
    }

    private static JsonObject valueMsg(String value, String message) {
        JsonObject other = new JsonObject();
        other.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.add("othervalue", other);
        return o;
    }

    /** A print batch as answered: BATCH_SEQ is its count of orders. */
    private JsonObject printBatch(JsonObject b) {
        JsonObject r = b.deepCopy();
        r.addProperty("BATCH_SEQ", rows("pickOrders", "PRINT_BATCH_UKID", str(b, "PRINT_BATCH_UKID")).size());
        return r;
    }

    private List<JsonObject> t(String table) {
        return s.data.table(table);
    }

    private List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : t(table)) {
            if (value.equals(str(r, field))) {
                out.add(r);
            }
        }
        return out;
    }

    private JsonObject one(String table, String field, String value) {
        List<JsonObject> r = rows(table, field, value);
        return r.isEmpty() ? null : r.get(0);
    }

    /** Passes a call about another module's records on to the next handler of the path. */
    private void mine(StubServer.Call c, String table, String field, String value) {
        if (one(table, field, value) == null) {
            throw StubServer.unknown(c);
        }
    }

    private JsonObject must(String table, String field, String value, String message) {
        JsonObject r = one(table, field, value);
        if (r == null) {
            throw fail(message);
        }
        return r;
    }
}
