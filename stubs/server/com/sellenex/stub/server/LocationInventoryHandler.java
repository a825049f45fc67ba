// Stand-in for the warehouse server's location tidy-up and location count calls (SmLocationTransferWeb: tidy-up
// checks, saves and location-group release; SmLocationCheckWeb: quality type, location stock, count saves;
// PrReceiptShelvesWeb: lots, stock sum; PrReceiptPackingWeb/GetProductCodeUkidByOwnerID) over the shared
// locationGroups and stock tables (seeded in location_arrange_warehouse.json, review_the_inventory.json).
package com.sellenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.sellenex.stub.server.ReviewTheInventoryHandler.need;
import static com.sellenex.stub.server.ReviewTheInventoryHandler.rows;
import static com.sellenex.stub.server.StubServer.str;
import static com.sellenex.stub.server.StubServer.fail;

final class LocationInventoryHandler implements StubServer.Handler {
    private final StubServer s;

    LocationInventoryHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "SmLocationTransferWeb/isCanLocateCollege": {
                JsonObject g = group(d, c.str("locationGroupUkid"));
                return canDo(g.has("BLOCKED"), str(g, "BLOCKED"));
            }
            case "SmLocationCheckWeb/GetQualityTypeByLocationGroupUkid":
                return str(group(d, c.str("locationGrpUkid")), "QUALITY_TYPE");
            case "PrReceiptShelvesWeb/GetStLotMasterList":
                return rows(d.table("lots"), "PRODUCT_CODE_UKID", c.str("productCodeUkid"));
            case "SmLocationCheckWeb/GetLocationInventoryList":
            case "SmLocationCheckWeb/GetByLocationInventory":
                return stock(d, c.str("locationGrpUkid"), c.str("containerUkid"), c.str("productUkid"), c.str("lotUkid"), c.str("qualityType"));
            case "SmLocationCheckWeb/GetLocationInventoryListByProductCode":
                return rows(stock(d, c.str("locationGrpUkid"), null, null, null, null), "PRODUCT_CODE", c.str("productCode"));
            case "PrReceiptPackingWeb/GetProductCodeUkidByOwnerID":
                for (JsonObject p : d.products) {
                    if (str(p, "PRODUCT_CODE").equals(c.str("productCode")) && str(p, "OWNER_ID").equals(c.str("ownerID"))) {
                        return str(p, "PRODUCT_CODE_UKID");
                    }
                }
                return "0";
            case "SmLocationTransferWeb/isReleaseLocationGroup":
                return group(d, c.str("locationGrpUkid")).has("RELEASED");
            case "PrReceiptShelvesWeb/isStockSumQtyZero": {
                int sum = 0;
                for (JsonObject r : stock(d, c.str("locationGrpUkid"), null, null, null, null)) {
                    sum += r.get("QTY").getAsInt();
                }
                return sum == 0;
            }
            case "SmLocationTransferWeb/ReleaseLocationGroup": {
                JsonObject g = group(d, c.str("locationGroupUkid"));
                if (g.has("RELEASED")) {
                    return false;
                }
                g.addProperty("RELEASED", c.str("userID"));
                return true;
            }
            case "SmLocationTransferWeb/LocateCollegeInsert": {
                JsonObject g = group(d, str(c.param.getAsJsonArray("dt").get(0).getAsJsonObject(), "LOCATION_GROUP_UKID"));
                if (g.has("RELEASED")) {
                    throw fail("库位组已被释放");
                }
                count(d, c, g, "ADJUST_QTY", c.param.get("isFinish").getAsBoolean());
                return canDo(true, "");
            }
            case "SmLocationCheckWeb/LocationCheckInsertByAndroid":
            case "SmLocationCheckWeb/LocationCheckBatchInsert": {
                JsonArray dt = c.param.getAsJsonArray("dt");
                boolean full = c.key.endsWith("BatchInsert");
                JsonObject check = c.param.get("isFirstSave").getAsBoolean() ? null
                        : need(d.table("locationChecks"), "CHECK_INVENTORY_UKID", c.str("checkInventoryUkid"), "盘点单不存在");
                if (check == null) {
                    check = new JsonObject();
                    check.addProperty("CHECK_INVENTORY_UKID", c.str("checkInventoryUkid"));
                    check.addProperty("CHECK_INVENTORY_NO", c.str("checkInventoryNO"));
                    check.add("details", new JsonArray());
                    d.table("locationChecks").add(check);
                }
                for (JsonElement e : dt) {
                    JsonObject row = e.getAsJsonObject();
                    JsonObject st = need(d.table("stock"), "LOCATION_INVENTORY_UKID", str(row, "LOCATION_INVENTORY_UKID"), "库存记录不存在");
                    JsonObject detail = new JsonObject();
                    detail.add("LOCATION_INVENTORY_UKID", row.get("LOCATION_INVENTORY_UKID"));
                    detail.add("SYSTEM_QTY", st.get("QTY"));
                    detail.add("CHECK_QTY", row.get("CHECK_QTY"));
                    check.getAsJsonArray("details").add(detail);
                }
                count(d, c, group(d, str(dt.get(0).getAsJsonObject(), "LOCATION_GROUP_UKID")), "CHECK_QTY", full);
                return full ? canDo(true, "") : true;
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /**
     * Sets the counted rows' stock to the counted quantity (a row without stock yet gets a new stock row in the
     * group's container); with whole set, the group container's other stock goes to 0.
     */
    private static void count(Data d, StubServer.Call c, JsonObject g, String qtyField, boolean whole) {
        String container = c.param.has("containerUkid") ? c.str("containerUkid") : null;
        List<JsonObject> counted = new ArrayList<>();
        for (JsonElement e : c.param.getAsJsonArray("dt")) {
            JsonObject row = e.getAsJsonObject();
            String ukid = str(row, "LOCATION_INVENTORY_UKID");
            List<JsonObject> found = !ukid.isEmpty() && !"0".equals(ukid) ? rows(d.table("stock"), "LOCATION_INVENTORY_UKID", ukid)
                    : stock(d, str(g, "LOCATION_GROUP_UKID"), container, str(row, "PRODUCT_CODE_UKID"), str(row, "LOT_UKID"), null);
            JsonObject st;
            if (found.isEmpty()) {
                st = new JsonObject();
                st.addProperty("STOCK_ID", c.str("stockID"));
                st.addProperty("LOCATION_INVENTORY_UKID", "LI" + (++d.lastNo));
                st.add("LOCATION_GROUP_UKID", g.get("LOCATION_GROUP_UKID"));
                st.add("LOCATION_CODE", g.get("START_LOCATION_CODE"));
                st.addProperty("CONTAINER_UKID", container == null ? "0" : container);
                st.addProperty("CONTAINER_ID", c.str("containerID"));
                for (String f : new String[]{"PRODUCT_CODE_UKID", "OWNER_ID", "LOT_UKID", "LOT_NO"}) {
                    st.add(f, row.get(f));
                }
                for (JsonObject p : d.products) {
                    if (str(p, "PRODUCT_CODE_UKID").equals(str(row, "PRODUCT_CODE_UKID"))) {
                        st.add("PRODUCT_CODE", p.get("PRODUCT_CODE"));
                    }
                }
                st.add("QUALITY_TYPE", g.get("QUALITY_TYPE"));
                d.table("stock").add(st);
            } else {
                st = found.get(0);
            }
            int qty = row.get(qtyField).getAsInt();
            st.addProperty("QTY_AVAILABLE", (st.has("QTY_AVAILABLE") ? st.get("QTY_AVAILABLE").getAsInt() - st.get("QTY").getAsInt() : 0) + qty);
            st.addProperty("QTY", qty);
            counted.add(st);
        }
        if (whole) {
            for (JsonObject st : stock(d, str(g, "LOCATION_GROUP_UKID"), container, null, null, null)) {
                if (!counted.contains(st)) {
                    st.addProperty("QTY_AVAILABLE", st.get("QTY_AVAILABLE").getAsInt() - st.get("QTY").getAsInt());
                    st.addProperty("QTY", 0);
                }
            }
        }
    }

    /** The group's stock rows; a null filter (or an empty or "0" lot) takes any value, container "0" means none. */
    private static List<JsonObject> stock(Data d, String group, String container, String product, String lot, String quality) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows(d.table("stock"), "LOCATION_GROUP_UKID", group)) {
            String rc = str(r, "CONTAINER_UKID").isEmpty() ? "0" : str(r, "CONTAINER_UKID");
            if ((container == null || container.equals(rc)) && (product == null || product.equals(str(r, "PRODUCT_CODE_UKID")))
                    && (lot == null || lot.isEmpty() || "0".equals(lot) || lot.equals(str(r, "LOT_UKID")))
                    && (quality == null || quality.isEmpty() || quality.equals(str(r, "QUALITY_TYPE")))) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject group(Data d, String ukid) {
        return need(d.table("locationGroups"), "LOCATION_GROUP_UKID", ukid, "库位组不存在");
    }

    private static JsonObject canDo(boolean value, String outMessage) {
        JsonObject other = new JsonObject();
        other.addProperty("message", outMessage);
        other.addProperty("outMessage", outMessage);
        JsonObject out = new JsonObject();
        out.addProperty("value", value);
        out.add("othervalue", other);
        return out;
    }
}
