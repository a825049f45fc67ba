// Stand-in for the warehouse server's review count calls (SmLocationCheckWeb: check types, owners, recheck rows,
// claims, saves, check status, location ledger; SePackageWeb/GetStockPickingAreaCountList; SyBaseInfoWeb/
// GetInventoryCheckNo) and the location-group lookups it scans through (PrReceiptShelvesWeb/GetStartEndLocation,
// GetLocationContainerList), over the tables of review_the_inventory.json.
package com.sellenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.sellenex.stub.server.StubServer.fail;
import static com.sellenex.stub.server.StubServer.str;

final class ReviewTheInventoryHandler implements StubServer.Handler {
    private final StubServer s;

    ReviewTheInventoryHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "SmLocationCheckWeb/GetBaDefinedCodeList":
                return rows(d.table("definedCodes"), "DEFINED_CODE_TYPE", c.str("definedCodeType"));
            case "SePackageWeb/GetStockPickingAreaCountList":
                return rows(d.table("areas"), "STOCK_ID", c.str("stockID"));
            case "SmLocationCheckWeb/GetOwnerIDList":
                return rows(d.table("owners"), "STOCK_ID", c.str("stockID"));
            case "SyBaseInfoWeb/GetInventoryCheckNo":
                return "PD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++d.lastNo);
            case "SmLocationCheckWeb/GetSmReViewCheckList":
                return reviewList(d, c);
            case "SmLocationCheckWeb/UpdateReViewCheckCheckUserID": {
                List<JsonObject> tasks = new ArrayList<>();
                for (String ukid : c.str("strWhere").split(",")) {
                    if (!ukid.trim().isEmpty()) {
                        tasks.add(need(d.table("reviewTasks"), "RECHECK_INVENTORY_UKID", ukid.trim(), "复盘任务不存在"));
                    }
                }
                for (JsonObject t : tasks) {
                    t.addProperty("RECHECK_USER_ID", "1".equals(c.str("checkFlag")) ? c.str("userID") : "0");
                }
                return true;
            }
            case "SmLocationCheckWeb/GetLocationCheckSystemQty":
                return need(d.table("stock"), "LOCATION_INVENTORY_UKID", c.str("locationInventoryUkid"), "库存记录不存在").get("QTY").getAsInt();
            case "SmLocationCheckWeb/ReViewCheckInsert":
                return insert(d, c);
            case "SmLocationCheckWeb/UpdateCheckStatus":
                need(d.table("reviewChecks"), "CHECK_INVENTORY_UKID", c.str("checkInventoryUkid"), "盘点单不存在")
                        .addProperty("CHECK_STATUS", c.str("checkStatus"));
                return true;
            case "SmLocationCheckWeb/GetInOutCheckQty": {
                JsonObject st = null;
                for (JsonObject r : d.table("stock")) {
                    if (str(r, "LOCATION_GROUP_UKID").equals(c.str("locationGroupUkid")) && str(r, "CONTAINER_UKID").equals(c.str("containerUkid"))
                            && str(r, "LOT_UKID").equals(c.str("lotUkid")) && str(r, "PRODUCT_CODE_UKID").equals(c.str("productCodeUkid"))) {
                        st = r;
                    }
                }
                if (st == null) {
                    throw fail("未找到库存");
                }
                JsonObject out = new JsonObject();
                JsonArray ledger = new JsonArray();
                for (String f : new String[]{"IN_QTY", "OUT_QTY", "BAD_QTY"}) {
                    JsonObject q = new JsonObject();
                    q.addProperty("QTY", str(st, f));
                    ledger.add(q);
                }
                JsonObject last = new JsonObject();
                last.addProperty("CHECKED_QTY", str(st, "LAST_CHECKED_QTY"));
                last.addProperty("END_TIME", str(st, "LAST_CHECK_TIME"));
                JsonArray table = new JsonArray();
                table.add(last);
                out.add("StLocationInventoryLedger", ledger);
                out.add("Table", table);
                return out;
            }
            case "PrReceiptShelvesWeb/GetStartEndLocation": {
                String code = c.str("locationCode");
                for (JsonObject g : d.table("locationGroups")) {
                    String start = str(g, "START_LOCATION_CODE"), end = str(g, "END_LOCATION_CODE");
                    if (!g.has("RELEASED") && code.length() == start.length() && code.compareTo(start) >= 0 && code.compareTo(end) <= 0) {
                        List<JsonObject> out = new ArrayList<>();
                        out.add(g);
                        return out;
                    }
                }
                throw fail("库位不存在: " + code);
            }
            case "PrReceiptShelvesWeb/GetLocationContainerList": {
                String group = c.str("locationGroupUkid");
                need(d.table("locationGroups"), "LOCATION_GROUP_UKID", group, "库位组不存在");
                Map<String, Map<String, String>> out = new LinkedHashMap<>();
                for (JsonObject r : d.table("stock")) {
                    String ukid = str(r, "CONTAINER_UKID");
                    if (str(r, "LOCATION_GROUP_UKID").equals(group) && !ukid.isEmpty() && !"0".equals(ukid)) {
                        Map<String, String> m = new LinkedHashMap<>();
                        m.put("LOCATION_CONTAINER_UKID", group + "-" + ukid);
                        m.put("CONTAINER_UKID", ukid);
                        m.put("CONTAINER_ID", str(r, "CONTAINER_ID"));
                        out.put(ukid, m);
                    }
                }
                return new ArrayList<>(out.values());
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /** The pending recheck rows of the stock, claimed by nobody or this user, filtered and sorted as strWhere says. */
    private static List<JsonObject> reviewList(Data d, StubServer.Call c) {
        String where = c.str("strWhere");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : d.table("reviewTasks")) {
            String claimedBy = str(t, "RECHECK_USER_ID");
            if (!str(t, "STOCK_ID").equals(c.str("stockID")) || !"0".equals(str(t, "STATUS"))
                    || !("0".equals(claimedBy) || claimedBy.equals(c.str("userID")))) {
                continue;
            }
            JsonObject st = need(d.table("stock"), "LOCATION_INVENTORY_UKID", str(t, "LOCATION_INVENTORY_UKID"), "库存记录不存在");
            JsonObject g = need(d.table("locationGroups"), "LOCATION_GROUP_UKID", str(st, "LOCATION_GROUP_UKID"), "库位组不存在");
            if (!matches(where, "PICKING_AREA_UKID", str(g, "PICKING_AREA_UKID")) || !matches(where, "OWNER_ID", str(st, "OWNER_ID"))
                    || !matches(where, "CHECK_INVENTORY_TYPE", str(t, "CHECK_INVENTORY_TYPE")) || !matches(where, "CHECK_USER_ID", str(t, "CHECK_USER_ID"))
                    || where.contains("QTY_AVAILABLE<0") && !(st.get("QTY_AVAILABLE").getAsInt() < 0 && st.get("QTY_CHECK_FROZEN").getAsInt() > 0)) {
                continue;
            }
            JsonObject row = t.deepCopy();
            for (String f : new String[]{"LOCATION_GROUP_UKID", "CONTAINER_UKID", "CONTAINER_ID", "OWNER_ID", "PRODUCT_CODE", "PRODUCT_CODE_UKID",
                    "QUALITY_TYPE", "LOT_UKID", "LOT_NO", "QTY_CHECK_FROZEN"}) {
                row.add(f, st.get(f));
            }
            row.addProperty("SYSTEM_QTY", str(st, "QTY"));
            row.add("START_LOCATION_CODE", g.get("START_LOCATION_CODE"));
            row.add("END_LOCATION_CODE", g.get("END_LOCATION_CODE"));
            for (JsonObject p : d.products) {
                if (str(p, "PRODUCT_CODE_UKID").equals(str(st, "PRODUCT_CODE_UKID"))) {
                    row.add("SKU_NAME", p.get("SKU_NAME"));
                }
            }
            out.add(row);
        }
        String order = where.contains("ORDER BY") ? where.substring(where.indexOf("ORDER BY")) : "";
        if (order.contains("START_LOCATION_CODE")) {
            out.sort(Comparator.comparing(r -> str(r, "START_LOCATION_CODE")));
        } else if (order.contains("GAIN_QTY")) {
            out.sort(Comparator.comparing((JsonObject r) -> Math.abs(r.get("GAIN_QTY").getAsInt())).reversed());
        } else if (order.contains("CREATE_DATE")) {
            out.sort(Comparator.comparing(r -> str(r, "CREATE_DATE")));
        } else if (order.contains("QTY_CHECK_FROZEN")) {
            out.sort(Comparator.comparing((JsonObject r) -> r.get("QTY_CHECK_FROZEN").getAsInt()).reversed());
        }
        return out;
    }

    /** Saves one recheck: the first save of a session opens a check document (status 10), later ones add to it. */
    private static Object insert(Data d, StubServer.Call c) {
        JsonObject task = need(d.table("reviewTasks"), "RECHECK_INVENTORY_UKID", c.str("oriReCheckInventoryUkid"), "复盘任务不存在");
        if (!"0".equals(str(task, "STATUS"))) {
            throw fail("该库位已复盘");
        }
        JsonObject st = need(d.table("stock"), "LOCATION_INVENTORY_UKID", c.str("locationInventoryUkid"), "库存记录不存在");
        JsonObject check;
        if (c.param.get("isFirstSave").getAsBoolean()) {
            check = new JsonObject();
            check.addProperty("CHECK_INVENTORY_UKID", c.str("checkInventoryUkid"));
            check.addProperty("CHECK_INVENTORY_NO", c.str("checkInventoryNO"));
            check.addProperty("CHECK_INVENTORY_TYPE", c.str("checkInventoryType"));
            check.addProperty("CHECK_STATUS", c.str("checkInventoryStatus"));
            check.addProperty("USER_ID", c.str("userID"));
            check.add("details", new JsonArray());
            d.table("reviewChecks").add(check);
        } else {
            check = need(d.table("reviewChecks"), "CHECK_INVENTORY_UKID", c.str("checkInventoryUkid"), "盘点单不存在");
        }
        int systemQty = c.param.get("systemQty").getAsInt(), checkQty = c.param.get("checkQty").getAsInt();
        JsonObject detail = new JsonObject();
        detail.addProperty("CHECK_INVENTORY_DETAIL_UKID", c.str("checkInventoryDetailUkid"));
        detail.addProperty("LOCATION_INVENTORY_UKID", c.str("locationInventoryUkid"));
        detail.addProperty("SYSTEM_QTY", systemQty);
        detail.addProperty("CHECK_QTY", checkQty);
        detail.addProperty("GAIN_QTY", checkQty - systemQty);
        check.getAsJsonArray("details").add(detail);
        task.addProperty("STATUS", "1");
        st.addProperty("LAST_CHECKED_QTY", checkQty);
        st.addProperty("LAST_CHECK_TIME", c.str("endTime"));
        JsonObject other = new JsonObject();
        other.addProperty("message", "");
        other.addProperty("outMessage", "");
        JsonObject out = new JsonObject();
        out.addProperty("value", true);
        out.add("othervalue", other);
        return out;
    }

    /** False when the SQL fragment filters field on another value ("T6.PICKING_AREA_UKID=501", "T4.CHECK_INVENTORY_TYPE='1'"). */
    private static boolean matches(String where, String field, String value) {
        Matcher m = Pattern.compile("\\." + field + "='?([^' ]+)'?").matcher(where);
        return !m.find() || m.group(1).equals(value);
    }

    static List<JsonObject> rows(List<JsonObject> table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table) {
            if (str(r, field).equals(value)) {
                out.add(r);
            }
        }
        return out;
    }

    static JsonObject need(List<JsonObject> table, String field, String value, String msg) {
        List<JsonObject> found = rows(table, field, value);
        if (value.isEmpty() || found.isEmpty()) {
            throw fail(msg);
        }
        return found.get(0);
    }
}
