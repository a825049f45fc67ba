// Stand-in for the warehouse server's location stock count calls (库位盘点): the stock of a product
// in a location group, the product's ukid for an owner, the system quantity of a stock row, the
// count document number, and saving a single count (counted rows set) or a full count (counted
// rows set, the group's other rows of the stock zeroed) into the shared stock table. Tables: stock,
// inventory_checks.
package com.sellenex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.sellenex.stub.server.PrReceiptHandler.canDo;
import static com.sellenex.stub.server.PrReceiptHandler.find;
import static com.sellenex.stub.server.PrReceiptHandler.groupOf;
import static com.sellenex.stub.server.PrReceiptHandler.str;
import static com.sellenex.stub.server.StubServer.fail;

final class WarehouseLocationInventoryHandler implements StubServer.Handler {
    private final StubServer s;

    WarehouseLocationInventoryHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "SmLocationCheckWeb/GetLocationInventoryListByProductCode": {
                LocationArrangeHandler.group(d, c.str("locationGrpUkid"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject st : d.table("stock")) {
                    JsonObject g = groupOf(d, str(st, "LOCATION_CODE"));
                    if (g != null && str(g, "LOCATION_GROUP_UKID").equals(c.str("locationGrpUkid")) && str(st, "PRODUCT_CODE").equals(c.str("productCode"))) out.add(st);
                }
                return out;
            }
            case "PrReceiptPackingWeb/GetProductCodeUkidByOwnerID": {
                for (JsonObject p : d.products) {
                    if (str(p, "PRODUCT_CODE").equals(c.str("productCode")) && str(p, "OWNER_ID").equals(c.str("ownerID"))) return str(p, "PRODUCT_CODE_UKID");
                }
                return "0";
            }
            case "SmLocationCheckWeb/GetByLocationInventory": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject st : LocationArrangeHandler.stockOf(d, c.str("locationGrpUkid"), c.str("containerUkid"),
                        AbnormalReturnHandler.productCode(d, c.str("productUkid")), null, c.str("qualityType"))) {
                    JsonObject o = st.deepCopy();
                    o.addProperty("LOT_UKID", str(st, "LOT_UKID").isEmpty() ? "0" : str(st, "LOT_UKID"));
                    o.addProperty("QTY_AVAILABLE", st.get("QTY").getAsInt());
                    out.add(o);
                }
                return out;
            }
            case "SmLocationCheckWeb/GetLocationCheckSystemQty": {
                JsonObject st = find(d.table("stock"), "LOCATION_INVENTORY_UKID", c.str("locationInventoryUkid"));
                return st == null ? 0 : st.get("QTY").getAsInt();
            }
            case "SyBaseInfoWeb/GetInventoryCheckNo":
                return "PD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++d.lastNo);
            case "SmLocationCheckWeb/LocationCheckInsertByAndroid": {
                String msg = save(d, c, false);
                if (msg != null) throw fail(msg);
                return true;
            }
            case "SmLocationCheckWeb/LocationCheckBatchInsert": {
                String msg = save(d, c, true);
                return canDo(msg == null, "outMessage", msg == null ? "" : msg);
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /** Records the count and sets the stock; returns the refusal, or null. */
    private static String save(Data d, StubServer.Call c, boolean full) {
        String ukid = c.str("checkInventoryUkid");
        if (ukid.isEmpty() || ukid.equals("0") || c.str("checkInventoryNO").isEmpty()) return "盘点单号为空";
        boolean first = c.param.get("isFirstSave").getAsBoolean();
        if (first == (find(d.table("inventory_checks"), "CHECK_INVENTORY_UKID", ukid) != null)) return first ? "盘点单已存在" : "盘点单不存在";
        Set<String> groups = new HashSet<>();
        Set<String> counted = new HashSet<>();
        for (JsonElement e : c.param.getAsJsonArray("dt")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject st = find(d.table("stock"), "LOCATION_INVENTORY_UKID", str(row, "LOCATION_INVENTORY_UKID"));
            if (st == null) return "库存不存在: " + str(row, "PRODUCT_CODE");
            st.addProperty("QTY", row.get("CHECK_QTY").getAsInt());
            groups.add(str(row, "LOCATION_GROUP_UKID"));
            counted.add(str(st, "LOCATION_INVENTORY_UKID"));
        }
        if (full) {
            for (JsonObject st : d.table("stock")) {
                JsonObject g = groupOf(d, str(st, "LOCATION_CODE"));
                if (g != null && groups.contains(str(g, "LOCATION_GROUP_UKID")) && !counted.contains(str(st, "LOCATION_INVENTORY_UKID"))) st.addProperty("QTY", 0);
            }
        }
        JsonObject check = new JsonObject();
        check.addProperty("CHECK_INVENTORY_UKID", ukid);
        check.addProperty("CHECK_INVENTORY_NO", c.str("checkInventoryNO"));
        check.addProperty("FULL", full);
        check.add("DT", c.param.get("dt"));
        d.table("inventory_checks").add(check);
        return null;
    }
}
