// Stand-in for the warehouse server's WmsApi calls of integrated_query: product and location stock
// (shared table stock, products.json), owners and quality types, waybill/container packages
// (iq_packages) and inbound containers (iq_receipt_containers). Read-only.
package com.sellenex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellenex.stub.server.StubServer.fail;
import static com.sellenex.stub.server.StubServer.str;

final class IntegratedQueryHandler implements StubServer.Handler {
    private final StubServer s;

    IntegratedQueryHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "SmLocationCheckWeb/GetOwnerIDList": {
                BaseInfoHandler.stock(d, c);
                List<Map<String, String>> out = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (JsonObject p : d.products) {
                    if (!seen.contains(str(p, "OWNER_ID"))) {
                        seen.add(str(p, "OWNER_ID"));
                        Map<String, String> m = new LinkedHashMap<>();
                        m.put("BU_ID", str(p, "OWNER_ID"));
                        m.put("FULL_NAME", str(p, "BU_NAME"));
                        out.add(m);
                    }
                }
                return out;
            }
            case "SmLocationCheckWeb/GetBaDefinedCodeList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject row : d.table("iq_defined_codes")) {
                    if (c.str("definedCodeType").equals(str(row, "DEFINED_CODE_TYPE"))) {
                        out.add(row);
                    }
                }
                if (out.isEmpty()) {
                    throw fail("未定义的代码类型: " + c.str("definedCodeType"));
                }
                return out;
            }
            case "SyBaseInfoWeb/GetLocationListByProductCodeNew":
            case "SyBaseInfoWeb/GetOwnerIdLocationListByProductCodeNew": {
                // productCode arrives quoted for the server's IN list: "'6901234567890'"
                List<String> codes = new ArrayList<>();
                for (String code : c.str("productCode").split(",")) {
                    String bare = code.trim().replace("'", "");
                    codes.add(bare);
                    for (JsonObject p : products(d, bare, "")) {
                        codes.add(str(p, "PRODUCT_CODE"));
                    }
                }
                String owner = c.key.contains("OwnerId") ? c.str("ownerId") : "";
                List<Map<String, Object>> out = new ArrayList<>();
                boolean known = false;
                for (JsonObject row : d.table("stock")) {
                    if (!codes.contains(str(row, "PRODUCT_CODE"))) {
                        continue;
                    }
                    known = true;
                    if ((owner.isEmpty() || owner.equals(str(row, "OWNER_ID"))) && quality(row).equals(c.str("QualityType")) && shown(row, c)) {
                        out.add(stockRow(d, row));
                    }
                }
                if (!known && products(d, codes.get(0), "").isEmpty()) {
                    throw fail("商品不存在");
                }
                return out;
            }
            case "SyBaseInfoWeb/GetLocationListByLocationCode": {
                List<Map<String, Object>> out = new ArrayList<>();
                boolean known = false;
                for (JsonObject row : d.table("stock")) {
                    if (c.str("locationCode").equals(str(row, "LOCATION_CODE"))) {
                        known = true;
                        if (shown(row, c)) {
                            out.add(stockRow(d, row));
                        }
                    }
                }
                if (!known) {
                    throw fail("库位不存在");
                }
                return out;
            }
            case "SyBaseInfoWeb/GetProductInfo":
            case "SyBaseInfoWeb/GetOwnerIdProductInfo": {
                // nothing found is an empty list: the summary screen reads data without a check
                List<Map<String, Object>> out = new ArrayList<>();
                for (JsonObject p : products(d, c.str("product"), c.key.contains("OwnerId") ? c.str("ownerId") : "")) {
                    Map<String, Object> m = product(d, str(p, "PRODUCT_CODE"));
                    for (JsonObject extra : d.table("iq_product_extra")) {
                        if (str(p, "PRODUCT_CODE").equals(str(extra, "PRODUCT_CODE"))) {
                            m.put("UNIT_SELL_PRICE", str(extra, "UNIT_SELL_PRICE"));
                            m.put("UNIT_WEIGHT", str(extra, "UNIT_WEIGHT"));
                        }
                    }
                    out.add(m);
                }
                return out;
            }
            case "SyBaseInfoWeb/QueryByRealCodesBySystemCode": {
                List<Map<String, String>> out = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                String owner = "0".equals(c.str("ownerID")) ? "" : c.str("ownerID");
                for (JsonObject p : products(d, c.str("productCode"), owner)) {
                    if (!seen.contains(str(p, "REAL_CODE"))) {
                        seen.add(str(p, "REAL_CODE"));
                        Map<String, String> m = new LinkedHashMap<>();
                        m.put("REAL_CODE", str(p, "REAL_CODE"));
                        out.add(m);
                    }
                }
                return out;
            }
            case "SePackageWeb/QueryContainerInfo":
            case "SePackageWeb/QueryOutSidInfo": {
                JsonObject p = pkg(d, c);
                Map<String, String> m = new LinkedHashMap<>();
                for (String f : Arrays.asList("SHOP_NAME", "PACKAGE_NO", "CONTAINER_ID", "PACKAGE_STATUS", "ISSUE_STATUS", "CARD_ID", "EXIT_NUMBER", "IS_URGENT")) {
                    m.put(f, str(p, f));
                }
                return Arrays.asList(m);
            }
            case "SePackageWeb/GetTaskPickingAreaByOutSid": {
                List<Map<String, String>> out = new ArrayList<>();
                for (JsonElement area : pkg(d, c).getAsJsonArray("areas")) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("AREA_NAME", area.getAsString());
                    out.add(m);
                }
                return out;
            }
            case "SePackageWeb/QueryContainerProductsInfo":
            case "SePackageWeb/QueryOutSidProductsInfo": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (JsonElement e : pkg(d, c).getAsJsonArray("lines")) {
                    JsonObject line = e.getAsJsonObject();
                    Map<String, Object> m = product(d, str(line, "PRODUCT_CODE"));
                    m.put("QTY_AVAILABLE", str(line, "QTY_AVAILABLE"));
                    m.put("PICKING_QTY", line.get("PICKING_QTY").getAsInt());
                    m.put("QTY", line.get("QTY").getAsInt());
                    out.add(m);
                }
                return out;
            }
            case "SePackageWeb/QueryContainerOperationInfo":
            case "SePackageWeb/QueryOutSidOperationInfo":
                return pkg(d, c).getAsJsonArray("logs");
            case "SePackageWeb/QueryOutSidLocationCode":
                return pkg(d, c).getAsJsonArray("locations");
            case "SwPickingNewAndroidWeb/GetNowContainerStatus": {
                String id = c.str("containerId");
                for (JsonObject box : d.table("iq_receipt_containers")) {
                    if (id.equals(str(box, "CONTAINER_ID"))) {
                        List<Map<String, Object>> out = new ArrayList<>();
                        for (JsonElement e : box.getAsJsonArray("items")) {
                            JsonObject item = e.getAsJsonObject();
                            Map<String, Object> m = product(d, str(item, "PRODUCT_CODE"));
                            for (String f : item.keySet()) {
                                m.put(f, str(item, f));
                            }
                            m.put("CONTAINER_ID", id);
                            out.add(m);
                        }
                        return out;
                    }
                }
                throw fail("容器" + id + "不存在");
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /** The package of the request's outsid: a container number for the Container calls, else a waybill number. */
    private static JsonObject pkg(Data d, StubServer.Call c) {
        boolean container = c.key.contains("Container");
        String outsid = c.str("outsid");
        for (JsonObject p : d.table("iq_packages")) {
            if (outsid.equals(str(p, container ? "CONTAINER_ID" : "OUTSID"))) {
                return p;
            }
        }
        throw fail(container ? "容器不存在" : "运单不存在");
    }

    /** products.json rows whose product or bar code is code (and of the owner, when given). */
    private static List<JsonObject> products(Data d, String code, String owner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : d.products) {
            if ((code.equals(str(p, "PRODUCT_CODE")) || code.equals(str(p, "REAL_CODE"))) && (owner.isEmpty() || owner.equals(str(p, "OWNER_ID")))) {
                out.add(p);
            }
        }
        return out;
    }

    /** A product's code, name, SKU and owner name (only the code when products.json lacks it). */
    private static Map<String, Object> product(Data d, String productCode) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("PRODUCT_CODE", productCode);
        for (JsonObject p : d.products) {
            if (productCode.equals(str(p, "PRODUCT_CODE"))) {
                m.put("PRODUCT_NAME", str(p, "PRODUCT_NAME"));
                m.put("SKU_NAME", str(p, "SKU_NAME"));
                m.put("BU_NAME", str(p, "BU_NAME"));
            }
        }
        return m;
    }

    private static Map<String, Object> stockRow(Data d, JsonObject row) {
        Map<String, Object> m = product(d, str(row, "PRODUCT_CODE"));
        String loc = str(row, "LOCATION_CODE");
        m.put("START_LOCATION_CODE", row.has("START_LOCATION_CODE") ? str(row, "START_LOCATION_CODE") : loc);
        m.put("END_LOCATION_CODE", row.has("END_LOCATION_CODE") ? str(row, "END_LOCATION_CODE") : loc);
        m.put("DQRQ", str(row, "DQRQ"));
        m.put("QTY_LOCK", row.has("QTY_LOCK") ? str(row, "QTY_LOCK") : "0");
        m.put("LOT_NO", str(row, "LOT_NO"));
        m.put("QTY", row.get("QTY").getAsInt());
        return m;
    }

    /** ckZero "true" shows rows without stock too. */
    private static boolean shown(JsonObject row, StubServer.Call c) {
        return "true".equals(c.str("ckZero")) || row.get("QTY").getAsInt() > 0;
    }

    private static String quality(JsonObject row) {
        return row.has("QUALITY_TYPE") ? str(row, "QUALITY_TYPE") : "Q";
    }
}
