// Stand-in for the warehouse server's WmsApi calls of shelves_number: 2B receiving count
// (SmLocationCheckWeb owner/type lists, SyBaseInfoWeb shops, SwPickingNewAndroidWeb receipts),
// 2B package re-check, replenishment of short packages and consolidation onto collection
// locations. Tables (data/shelves_number.json): defined_codes, sn_suppliers, sn_shops,
// sn_containers, sn_receipts, sn_return_orders, sn_collection_locations, sn_packages; stock.
package com.sellenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellenex.stub.server.StubServer.fail;
import static com.sellenex.stub.server.StubServer.str;
import static com.sellenex.stub.server.StubServer.num;

final class ShelvesNumberHandler implements StubServer.Handler {
    private final StubServer s;

    ShelvesNumberHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            // ---- 2B receiving count
            case "SmLocationCheckWeb/GetOwnerIDList": {
                BaseInfoHandler.stock(d, c);
                Map<String, JsonObject> owners = new LinkedHashMap<>();
                for (JsonObject p : d.products) {
                    JsonObject o = new JsonObject();
                    o.addProperty("BU_ID", str(p, "OWNER_ID"));
                    o.addProperty("BU_NAME", str(p, "BU_NAME"));
                    owners.putIfAbsent(str(p, "OWNER_ID"), o);
                }
                return owners.values();
            }
            case "SmLocationCheckWeb/GetBaDefinedCodeList":
                return rows(d, "defined_codes", "DEFINED_CODE_TYPE", c.str("definedCodeType"));
            case "SwPickingNewAndroidWeb/GetListSuplierId":
                return rows(d, "sn_suppliers", "OWNER_ID", c.str("ownerID"));
            case "SyBaseInfoWeb/GetShopListByBuidWithoutOrder":
                return rows(d, "sn_shops", "OWNER_ID", c.str("buId"));
            case "SwPickingNewAndroidWeb/GetReturnListToB": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : rows(d, "sn_return_orders", "OWNER_ID", c.str("ownerID"))) {
                    int count = 0, sum = 0, left = 0;
                    for (JsonElement e : o.getAsJsonArray("lines")) {
                        count++;
                        sum += num(e.getAsJsonObject(), "QTY");
                        left += num(e.getAsJsonObject(), "QTY") - num(e.getAsJsonObject(), "RECEIPT_QTY");
                    }
                    if (str(o, "STOCK_ID").equals(c.str("stockID")) && left > 0) {
                        JsonObject r = copy(o, "ORDER_RETURN_UKID", "ORDER_RETURN_NO", "SHOP_ID", "SHOP_NAME", "CREATE_DATE");
                        r.addProperty("COUNT_QTY", count);
                        r.addProperty("SUM_QTY", sum);
                        out.add(r);
                    }
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/GetReturnDetails": {
                JsonObject o = need(d, "sn_return_orders", "ORDER_RETURN_UKID", c.str("ORDER_RETURN_UKID"), "退货单不存在");
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : o.getAsJsonArray("lines")) {
                    out.add(detail(d, e.getAsJsonObject(), str(o, "OWNER_ID"), num(e.getAsJsonObject(), "RECEIPT_QTY")));
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/GetToBListByUserId":
                for (JsonObject r : d.table("sn_receipts")) {
                    if (str(r, "USER_ID").equals(c.str("userID")) && str(r, "STOCK_ID").equals(c.str("stockID")) && "0".equals(str(r, "RECEIPT_STATUS"))) {
                        return session(d, r);
                    }
                }
                return null;
            case "SwPickingNewAndroidWeb/ReceiptScanContainer": {
                JsonObject box = need(d, "sn_containers", "CONTAINER_ID", c.str("containerID"), "容器不存在");
                for (JsonObject r : d.table("sn_receipts")) {
                    if (str(r, "CONTAINER_ID").equals(str(box, "CONTAINER_ID")) && "0".equals(str(r, "RECEIPT_STATUS"))) {
                        throw fail("容器正在点数中");
                    }
                }
                String type = c.str("relatedType");
                if ("D".equals(type) && !str(need(d, "sn_suppliers", "BU_ID", c.str("supplierID"), "供应商不存在"), "OWNER_ID").equals(c.str("ownerID"))
                        || "N".equals(type) && !str(need(d, "sn_shops", "SHOP_ID", c.str("shopID"), "店铺不存在"), "OWNER_ID").equals(c.str("ownerID"))) {
                    throw fail("供应商或店铺不属于该货主");
                }
                if ("R".equals(type)) {
                    need(d, "sn_return_orders", "ORDER_RETURN_UKID", c.str("orderReturnUkid"), "退货单不存在");
                }
                JsonObject r = new JsonObject();
                long no = ++d.lastNo;
                r.addProperty("RECEIPT_UKID", String.valueOf(no));
                r.addProperty("RECEIPT_NO", "SH" + no);
                r.addProperty("RECEIPT_STATUS", "0");
                r.addProperty("RELATED_TYPE", type);
                r.addProperty("RELATED_ORDER_UKID", "R".equals(type) ? c.str("orderReturnUkid") : "0");
                r.addProperty("OWNER_ID", c.str("ownerID"));
                r.addProperty("SUPPLIER_ID", c.str("supplierID"));
                r.addProperty("SHOP_ID", c.str("shopID"));
                r.addProperty("CONTAINER_ID", str(box, "CONTAINER_ID"));
                r.addProperty("CONTAINER_UKID", str(box, "CONTAINER_UKID"));
                r.addProperty("USER_ID", c.str("userID"));
                r.addProperty("STOCK_ID", c.str("stockID"));
                r.add("detailsList", new JsonArray());
                d.table("sn_receipts").add(r);
                return pov(session(d, r));
            }
            case "SwPickingNewAndroidWeb/ReceiptScanNum": {
                JsonObject r = openReceipt(d, c.str("RECEIPT_UKID"));
                if (!str(r, "RELATED_TYPE").equals(c.str("relatedType"))) {
                    throw fail("单据类型不符");
                }
                JsonObject p = product(d, "PRODUCT_CODE_UKID", c.str("PRODUCT_CODE_UKID"));
                if (p == null || !str(p, "OWNER_ID").equals(str(r, "OWNER_ID"))) {
                    throw fail("商品不属于该货主");
                }
                int n = num(c.param, "num");
                if (n <= 0) {
                    throw fail("数量必须大于0");
                }
                for (JsonElement e : r.getAsJsonArray("detailsList")) {
                    JsonObject line = e.getAsJsonObject();
                    if (str(line, "PRODUCT_CODE_UKID").equals(str(p, "PRODUCT_CODE_UKID"))) {
                        line.addProperty("RECEIPT_QTY", num(line, "RECEIPT_QTY") + n);
                        return pov("2");
                    }
                }
                JsonObject line = copy(p, "PRODUCT_CODE", "PRODUCT_CODE_UKID", "UNIT_OF_MEASURE");
                line.addProperty("RECEIPT_QTY", n);
                r.getAsJsonArray("detailsList").add(line);
                return pov("1");
            }
            case "SwPickingNewAndroidWeb/DeleteReceiptDetailByProduct": {
                JsonArray lines = openReceipt(d, c.str("RECEIPT_UKID")).getAsJsonArray("detailsList");
                for (int i = 0; i < lines.size(); i++) {
                    if (str(lines.get(i).getAsJsonObject(), "PRODUCT_CODE_UKID").equals(c.str("PRODUCT_CODE_UKID"))) {
                        lines.remove(i);
                        return true;
                    }
                }
                return false;
            }
            case "SwPickingNewAndroidWeb/SaveReceipt": {
                JsonObject r = openReceipt(d, c.str("RECEIPT_UKID"));
                if (r.getAsJsonArray("detailsList").size() == 0) {
                    return pov(false);
                }
                if ("R".equals(str(r, "RELATED_TYPE"))) {
                    JsonObject o = need(d, "sn_return_orders", "ORDER_RETURN_UKID", str(r, "RELATED_ORDER_UKID"), "退货单不存在");
                    for (JsonElement e : r.getAsJsonArray("detailsList")) {
                        JsonObject ol = orderLine(d, o, str(e.getAsJsonObject(), "PRODUCT_CODE_UKID"));
                        ol.addProperty("RECEIPT_QTY", num(ol, "RECEIPT_QTY") + num(e.getAsJsonObject(), "RECEIPT_QTY"));
                    }
                }
                r.addProperty("RECEIPT_STATUS", "1");
                return pov(true);
            }

            // ---- 2B packages: re-check, replenishment, consolidation
            case "SwPickingNewAndroidWeb/GetToBPackageListByLocation": {
                String loc = c.str("location");
                collectionLocation(d, c.str("stockID"), loc);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : d.table("sn_packages")) {
                    if (str(p, "LOCATION_CODE").equals(loc) && str(p, "STATUS").equals(c.str("status"))) {
                        out.add(copy(p, "PACKAGE_UKID", "PACKAGE_NO", "BU_ID", "BU_NAME", "SHOP_ID", "SHOP_NAME", "CONTAINER_ID", "CREATE_DATE"));
                    }
                }
                return pov(out);
            }
            case "SwPickingNewAndroidWeb/ChoosePackage": {
                JsonObject p = pkg(d, c.str("packageUkid"));
                String by = str(p, "CHECK_USER_ID");
                if (!by.isEmpty() && !by.equals(c.str("userID"))) {
                    return povMessage(false, "该出库单正在由他人复核");
                }
                p.addProperty("CHECK_USER_ID", c.str("userID"));
                return pov(true);
            }
            case "SwPickingNewAndroidWeb/GetFhListByUkid":
            case "SwPickingNewAndroidWeb/GetBLListByUkid": {
                JsonObject p = pkg(d, c.str("packageUkid"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : p.getAsJsonArray("lines")) {
                    JsonObject line = detail(d, e.getAsJsonObject(), str(p, "BU_ID"), 0);
                    for (String f : new String[]{"PACKAGE_DETAIL_UKID", "LOCATION_QTY", "PICKING_QTY", "SECOND_PICKING_QTY"}) {
                        line.add(f, e.getAsJsonObject().get(f));
                    }
                    line.addProperty("PACKAGE_UKID", str(p, "PACKAGE_UKID"));
                    out.add(line);
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/UpdateDetailQty": {
                // LOCATION_QTY is the line's checked quantity (0 clears it)
                JsonObject p = pkg(d, c.str("packageUkid"));
                int qty = num(c.param, "LOCATION_QTY");
                for (JsonElement e : p.getAsJsonArray("lines")) {
                    JsonObject line = e.getAsJsonObject();
                    if (str(line, "PRODUCT_CODE").equals(c.str("PRODUCT_CODE"))) {
                        if (qty < 0 || qty > num(line, "QTY")) {
                            return false;
                        }
                        line.addProperty("LOCATION_QTY", qty);
                        return true;
                    }
                }
                return false;
            }
            case "SwPickingNewAndroidWeb/SavePackage": {
                JsonObject p = pkg(d, c.str("packageUkid"));
                String status = c.str("status");
                if (!"400".equals(str(p, "STATUS")) || !"420".equals(status) && !"940".equals(status)) {
                    return false;
                }
                p.addProperty("STATUS", status);
                return true;
            }
            case "SwPickingNewAndroidWeb/ClearPacakageByLocation": {
                JsonObject p = pkg(d, c.str("PACKAGE_UKID"));
                if (!str(p, "LOCATION_CODE").equals(c.str("locationCode"))) {
                    return false;
                }
                p.addProperty("LOCATION_CODE", "");
                return true;
            }
            case "SwPickingNewAndroidWeb/GetInventoryList": {
                JsonObject p = product(d, "PRODUCT_CODE_UKID", c.str("PRODUCT_CODE_UKID"));
                if (p == null) {
                    throw fail("商品不存在");
                }
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject row : d.table("stock")) {
                    String quality = row.has("QUALITY_TYPE") ? str(row, "QUALITY_TYPE") : "Q";
                    if (holds(row, p) && quality.equals(c.str("QUALITY_TYPE")) && num(row, "QTY") > 0) {
                        JsonObject o = new JsonObject();
                        o.addProperty("LOCATION_INVENTORY_UKID", inventoryUkid(d, row));
                        o.addProperty("PRODUCT_CODE", str(p, "PRODUCT_CODE"));
                        o.addProperty("PRODUCT_CODE_UKID", str(p, "PRODUCT_CODE_UKID"));
                        o.addProperty("QTY_AVAILABLE", num(row, "QTY"));
                        o.addProperty("UNIT_OF_MEASURE", str(p, "UNIT_OF_MEASURE"));
                        o.addProperty("START_LOCATION_CODE", str(row, "LOCATION_CODE"));
                        o.addProperty("END_LOCATION_CODE", str(row, "LOCATION_CODE"));
                        out.add(o);
                    }
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/BLSave": {
                // Moves what the line still lacks (or what the location holds) into the package: "1" line
                // filled, "2" part filled; the package goes back to re-check once no line is short.
                JsonObject p = null, line = null;
                for (JsonObject q : d.table("sn_packages")) {
                    for (JsonElement e : q.getAsJsonArray("lines")) {
                        if (str(e.getAsJsonObject(), "PACKAGE_DETAIL_UKID").equals(c.str("PACKAGE_DETAIL_UKID"))) {
                            p = q;
                            line = e.getAsJsonObject();
                        }
                    }
                }
                if (line == null || !"940".equals(str(p, "STATUS"))) {
                    throw fail("补料明细不存在");
                }
                JsonObject row = null;
                for (JsonObject r : d.table("stock")) {
                    if (str(r, "LOCATION_INVENTORY_UKID").equals(c.str("LOCATION_INVENTORY_UKID"))) {
                        row = r;
                    }
                }
                if (row == null || !holds(row, product(d, "PRODUCT_CODE_UKID", str(detail(d, line, str(p, "BU_ID"), 0), "PRODUCT_CODE_UKID")))) {
                    throw fail("库存不存在");
                }
                int n = Math.min(num(line, "QTY") - num(line, "LOCATION_QTY"), num(row, "QTY"));
                if (n <= 0) {
                    return pov("0");
                }
                row.addProperty("QTY", num(row, "QTY") - n);
                line.addProperty("LOCATION_QTY", num(line, "LOCATION_QTY") + n);
                line.addProperty("SECOND_PICKING_QTY", num(line, "SECOND_PICKING_QTY") + n);
                boolean shortLeft = false;
                for (JsonElement e : p.getAsJsonArray("lines")) {
                    shortLeft |= num(e.getAsJsonObject(), "LOCATION_QTY") < num(e.getAsJsonObject(), "QTY");
                }
                if (!shortLeft) {
                    p.addProperty("STATUS", "400");
                    p.addProperty("LOCATION_CODE", "");
                    p.addProperty("CHECK_USER_ID", "");
                }
                return pov(num(line, "LOCATION_QTY") < num(line, "QTY") ? "2" : "1");
            }
            case "SwPickingNewAndroidWeb/ScanPackageByLocation": {
                JsonObject p = need(d, "sn_packages", "OUT_SID", c.str("outSid"), "面单号不存在");
                if (!"400".equals(str(p, "STATUS"))) {
                    throw fail("该包裹不可集货");
                }
                return pov(str(p, "PACKAGE_UKID"));
            }
            case "SwPickingNewAndroidWeb/ScanLocation": {
                JsonObject p = pkg(d, c.str("PACKAGE_UKID"));
                collectionLocation(d, c.str("stockID"), c.str("locationCode"));
                p.addProperty("LOCATION_CODE", c.str("locationCode"));
                return pov(true);
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /** The session reply: the receipt, and for a return its order's lines with this receipt's counts. */
    private static JsonObject session(Data d, JsonObject r) {
        JsonObject o = r.deepCopy();
        if ("R".equals(str(r, "RELATED_TYPE"))) {
            JsonArray lines = new JsonArray();
            JsonObject order = need(d, "sn_return_orders", "ORDER_RETURN_UKID", str(r, "RELATED_ORDER_UKID"), "退货单不存在");
            for (JsonElement e : order.getAsJsonArray("lines")) {
                JsonObject line = detail(d, e.getAsJsonObject(), str(r, "OWNER_ID"), 0);
                for (JsonElement c : r.getAsJsonArray("detailsList")) {
                    if (str(c.getAsJsonObject(), "PRODUCT_CODE_UKID").equals(str(line, "PRODUCT_CODE_UKID"))) {
                        line.addProperty("RECEIPT_QTY", num(c.getAsJsonObject(), "RECEIPT_QTY"));
                    }
                }
                lines.add(line);
            }
            o.add("detailsList", lines);
        }
        return o;
    }

    /** A package or order line as the screens read it: product fields, planned QTY and RECEIPT_QTY. */
    private static JsonObject detail(Data d, JsonObject line, String owner, int received) {
        JsonObject p = null;
        for (JsonObject q : d.products) {
            if (str(q, "PRODUCT_CODE").equals(str(line, "PRODUCT_CODE")) && str(q, "OWNER_ID").equals(owner)) {
                p = q;
            }
        }
        if (p == null) {
            throw fail("商品不存在: " + str(line, "PRODUCT_CODE"));
        }
        JsonObject o = copy(p, "PRODUCT_CODE", "PRODUCT_CODE_UKID", "PRODUCT_NAME", "UNIT_OF_MEASURE");
        o.addProperty("QTY", num(line, "QTY"));
        o.addProperty("RECEIPT_QTY", received);
        return o;
    }

    private static JsonObject orderLine(Data d, JsonObject order, String productUkid) {
        for (JsonElement e : order.getAsJsonArray("lines")) {
            if (str(detail(d, e.getAsJsonObject(), str(order, "OWNER_ID"), 0), "PRODUCT_CODE_UKID").equals(productUkid)) {
                return e.getAsJsonObject();
            }
        }
        throw fail("不是退货单中的商品");
    }

    private static JsonObject openReceipt(Data d, String ukid) {
        JsonObject r = need(d, "sn_receipts", "RECEIPT_UKID", ukid, "收货单不存在");
        if (!"0".equals(str(r, "RECEIPT_STATUS"))) {
            throw fail("收货单已完成");
        }
        return r;
    }

    private static JsonObject pkg(Data d, String ukid) {
        return need(d, "sn_packages", "PACKAGE_UKID", ukid, "出库单不存在");
    }

    private static void collectionLocation(Data d, String stockId, String code) {
        for (JsonObject l : d.table("sn_collection_locations")) {
            if (str(l, "LOCATION_CODE").equals(code) && str(l, "STOCK_ID").equals(stockId)) {
                return;
            }
        }
        throw fail("集货位不存在");
    }

    /** A stock row holds product p: its bar code is p's code and it belongs to p's owner. */
    private static boolean holds(JsonObject row, JsonObject p) {
        String code = str(row, "PRODUCT_CODE");
        return p != null && (code.equals(str(p, "PRODUCT_CODE")) || code.equals(str(p, "REAL_CODE"))) && str(row, "OWNER_ID").equals(str(p, "OWNER_ID"));
    }

    /** The stock row's own ukid; a row seeded without one gets one when first listed. */
    private static String inventoryUkid(Data d, JsonObject row) {
        if (str(row, "LOCATION_INVENTORY_UKID").isEmpty()) {
            row.addProperty("LOCATION_INVENTORY_UKID", String.valueOf(++d.lastNo));
        }
        return str(row, "LOCATION_INVENTORY_UKID");
    }

    private static JsonObject product(Data d, String field, String value) {
        for (JsonObject p : d.products) {
            if (str(p, field).equals(value)) {
                return p;
            }
        }
        return null;
    }

    private static List<JsonObject> rows(Data d, String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : d.table(table)) {
            if (str(o, field).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject need(Data d, String table, String field, String value, String msg) {
        List<JsonObject> found = value.isEmpty() ? new ArrayList<>() : rows(d, table, field, value);
        if (found.isEmpty()) {
            throw fail(msg);
        }
        return found.get(0);
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.add(f, from.get(f));
        }
        return o;
    }

    /** {"value": v, "othervalue": {"message": ""}}, the shape PublicResponseItemBean reads. */
    private static Map<String, Object> pov(Object value) {
        return povMessage(value, "");
    }

    private static Map<String, Object> povMessage(Object value, String message) {
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("message", message);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value", value);
        m.put("othervalue", other);
        return m;
    }
}
