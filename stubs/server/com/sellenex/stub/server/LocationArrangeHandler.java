// Stand-in for the warehouse server's location tidy-up calls (定位理库): whether a location group
// may be worked or released, its quality type, a product's lots, the stock of a group, saving the
// counted quantities into the shared stock table, and releasing an empty group. Tables:
// location_groups (OPEN_JOB: a job still open on it), released_groups, product_lots, stock,
// adjustments.
package com.sellenex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.sellenex.stub.server.PrReceiptHandler.canDo;
import static com.sellenex.stub.server.PrReceiptHandler.find;
import static com.sellenex.stub.server.PrReceiptHandler.groupOf;
import static com.sellenex.stub.server.PrReceiptHandler.str;
import static com.sellenex.stub.server.StubServer.fail;

final class LocationArrangeHandler implements StubServer.Handler {
    private final StubServer s;

    LocationArrangeHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "SmLocationTransferWeb/isCanLocateCollege": {
                // true = the group may not be worked (DWLK) or released (SFKW) now
                JsonObject g = group(d, c.str("locationGroupUkid"));
                return str(g, "OPEN_JOB").isEmpty() ? canDo(false, "outMessage", "") : canDo(true, "outMessage", str(g, "OPEN_JOB"));
            }
            case "SmLocationCheckWeb/GetQualityTypeByLocationGroupUkid":
                return str(group(d, c.str("locationGrpUkid")), "QUALITY_TYPE");
            case "PrReceiptShelvesWeb/GetStLotMasterList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject l : d.table("product_lots")) {
                    if (str(l, "PRODUCT_CODE_UKID").equals(c.str("productCodeUkid"))) out.add(l);
                }
                return out;
            }
            case "SmLocationCheckWeb/GetLocationInventoryList": {
                group(d, c.str("locationGrpUkid"));
                return stockOf(d, c.str("locationGrpUkid"), c.str("containerUkid"), AbnormalReturnHandler.productCode(d, c.str("productUkid")), c.str("lotUkid"), c.str("qualityType"));
            }
            case "SmLocationTransferWeb/isReleaseLocationGroup":
                return find(d.table("released_groups"), "LOCATION_GROUP_UKID", c.str("locationGrpUkid")) != null;
            case "SmLocationTransferWeb/LocateCollegeInsert":
                return save(d, c);
            case "PrReceiptShelvesWeb/isStockSumQtyZero": {
                JsonObject g = group(d, c.str("locationGrpUkid"));
                for (JsonObject st : d.table("stock")) {
                    if (groupOf(d, str(st, "LOCATION_CODE")) == g && st.get("QTY").getAsInt() != 0) return false;
                }
                return true;
            }
            case "SmLocationTransferWeb/ReleaseLocationGroup": {
                JsonObject g = group(d, c.str("locationGroupUkid"));
                if (!str(g, "START_LOCATION_CODE").equals(c.str("startLocationCode"))) return false;
                for (JsonObject st : d.table("stock")) {
                    if (groupOf(d, str(st, "LOCATION_CODE")) == g && st.get("QTY").getAsInt() != 0) return false;
                }
                d.table("location_groups").remove(g);
                g.addProperty("RELEASED_BY", c.str("userID"));
                d.table("released_groups").add(g);
                return true;
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /** Sets each row's stock to the counted ADJUST_QTY (a row not in stock yet is added). */
    private static Object save(Data d, StubServer.Call c) {
        if (c.str("adjustUkid").isEmpty() || c.str("adjustUkid").equals("0")) return canDo(false, "message", "调整单号为空");
        String container = c.str("containerID");
        for (JsonElement e : c.param.getAsJsonArray("dt")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject g = find(d.table("location_groups"), "LOCATION_GROUP_UKID", str(row, "LOCATION_GROUP_UKID"));
            if (g == null) return canDo(false, "message", "库位组已被释放");
            String product = AbnormalReturnHandler.productCode(d, str(row, "PRODUCT_CODE_UKID"));
            JsonObject st = "0".equals(str(row, "LOCATION_INVENTORY_UKID")) ? null : find(d.table("stock"), "LOCATION_INVENTORY_UKID", str(row, "LOCATION_INVENTORY_UKID"));
            if (st == null) {
                st = new JsonObject();
                st.addProperty("LOCATION_INVENTORY_UKID", String.valueOf(++d.lastNo));
                st.addProperty("LOCATION_GROUP_UKID", str(g, "LOCATION_GROUP_UKID"));
                st.addProperty("LOCATION_CODE", str(g, "START_LOCATION_CODE"));
                st.addProperty("CONTAINER_ID", container);
                st.addProperty("PRODUCT_CODE", product);
                st.addProperty("OWNER_ID", str(row, "OWNER_ID"));
                st.addProperty("LOT_UKID", str(row, "LOT_UKID"));
                st.addProperty("LOT_NO", str(row, "LOT_NO").trim());
                st.addProperty("QUALITY_TYPE", str(g, "QUALITY_TYPE"));
                d.table("stock").add(st);
            }
            st.addProperty("QTY", Integer.parseInt(str(row, "ADJUST_QTY")));
            JsonObject a = row.deepCopy();
            a.addProperty("ADJUST_UKID", c.str("adjustUkid"));
            a.addProperty("ADJUST_NO", c.str("adjustNO"));
            a.addProperty("USER_ID", c.str("userID"));
            d.table("adjustments").add(a);
        }
        return canDo(true, "message", "");
    }

    /** Stock rows of a group, in the container (by ukid; "0": none), of the product, lot ("0": none) and quality. */
    static List<JsonObject> stockOf(Data d, String groupUkid, String containerUkid, String productCode, String lotUkid, String quality) {
        JsonObject ct = find(d.table("location_containers"), "CONTAINER_UKID", containerUkid);
        String container = ct == null ? "" : str(ct, "CONTAINER_ID");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : d.table("stock")) {
            JsonObject g = groupOf(d, str(st, "LOCATION_CODE"));
            String lot = str(st, "LOT_UKID").isEmpty() ? "0" : str(st, "LOT_UKID");
            if (g != null && str(g, "LOCATION_GROUP_UKID").equals(groupUkid) && str(st, "CONTAINER_ID").equals(container)
                    && str(st, "PRODUCT_CODE").equals(productCode) && (lotUkid == null || lot.equals(lotUkid)) && str(st, "QUALITY_TYPE").equals(quality)) {
                out.add(st);
            }
        }
        return out;
    }

    static JsonObject group(Data d, String ukid) {
        JsonObject g = find(d.table("location_groups"), "LOCATION_GROUP_UKID", ukid);
        if (g == null) throw fail("库位组不存在");
        return g;
    }
}
