// Stand-in for the warehouse server's WmsApi SwPickingNewAndroidWeb calls of single_packing: packing a print
// batch by single product (DP) or single piece (DJ), the shortage/lock/cancel reports into exception
// containers, and the outbound handover. Tables sp_batches, sp_packages, sp_containers (single_packing.json).
package com.sellenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellenex.stub.server.StubServer.str;

final class SinglePackingHandler implements StubServer.Handler {
    private final StubServer s;

    SinglePackingHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        switch (c.key) {
            case "SwPickingNewAndroidWeb/GetDpPackageList": {
                JsonObject p = find("sp_packages", "OUT_SID", c.str("outsid"));
                if (p == null) {
                    return value(null, "快递单号不存在");
                }
                JsonObject b = batch(p.get("PRINT_BATCH_UKID").getAsString());
                if (!"DP".equals(str(b, "TYPE"))) {
                    return value(null, "该快递单不属于单品包装波次");
                }
                if ("1".equals(str(b, "IS_PACKAGED"))) {
                    return value(null, "该波次已包装完成");
                }
                return summary(b);
            }
            case "SwPickingNewAndroidWeb/GetDJListByPickingOver": {
                JsonObject box = find("sp_containers", "CONTAINER_ID", c.str("containerid"));
                if (box == null) {
                    return value(null, "容器号不存在");
                }
                JsonObject b = find("sp_batches", "CONTAINER_ID", c.str("containerid"));
                if (b == null || "1".equals(str(b, "IS_PACKAGED"))) {
                    JsonObject none = new JsonObject();
                    none.addProperty("PRINT_BATCH_UKID", "0");
                    return value(none, "");
                }
                return summary(b);
            }
            case "SwPickingNewAndroidWeb/ListPackageByStatus": {
                String status = c.str("PACKAGE_STATUS");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : packages(c.str("PRINT_BATCH_UKID"))) {
                    String st = str(p, "PACKAGE_STATUS");
                    // a single-piece batch lists its locked packages with the cancelled ones (锁定/作废提报)
                    if (st.equals(status) || ("true".equals(c.str("isDJ")) && "990".equals(status) && "900".equals(st))) {
                        out.add(p);
                    }
                }
                return out;
            }
            case "SwPickingNewAndroidWeb/GetYcList":
                return lines(pkg("PACKAGE_UKID", c.str("packageUkid")));
            case "SwPickingNewAndroidWeb/GetYcListByOutSid":
                return lines(pkg("OUT_SID", c.str("outSid")));
            case "SwPickingNewAndroidWeb/ContainerCanPicking": {
                JsonObject box = find("sp_containers", "CONTAINER_ID", c.str("ContainerID"));
                if (box == null) {
                    throw StubServer.fail("容器不存在"); // a refusal: passes the call on to the module owning the container
                }
                return "1".equals(str(box, "STATUS")) ? value(false, "容器已被占用") : value(true, "");
            }
            case "SwPickingNewAndroidWeb/SePackageDpYcSave": {
                JsonObject p = pkg("PACKAGE_UKID", c.str("packageUkid"));
                JsonObject box = find("sp_containers", "CONTAINER_ID", c.str("containId"));
                if (box == null || "1".equals(str(box, "STATUS"))) {
                    return value(false, "容器不可用");
                }
                if (p.get("ISSUE_STATUS").getAsInt() != 0 || "945".equals(str(p, "PACKAGE_STATUS"))) {
                    return value(false, "该包裹已提报");
                }
                if ("960".equals(str(p, "PACKAGE_STATUS")) || "970".equals(str(p, "PACKAGE_STATUS"))) {
                    return value(false, "该包裹已包装");
                }
                if ("930".equals(str(p, "PACKAGE_STATUS"))) {
                    p.addProperty("PACKAGE_STATUS", "945");
                }
                p.addProperty("ISSUE_STATUS", 10);
                p.addProperty("CONTAINER_ID", c.str("containId"));
                return value(true, "");
            }
            case "SwPickingNewAndroidWeb/PackageDPSave": {
                JsonObject b = batch(c.str("printBatchUkid"));
                if ("1".equals(str(b, "IS_PACKAGED"))) {
                    return value(false, "该波次已包装完成");
                }
                for (JsonObject p : packages(str(b, "PRINT_BATCH_UKID"))) {
                    if (p.get("ISSUE_STATUS").getAsInt() == 0 && "940 900 990".contains(str(p, "PACKAGE_STATUS"))) {
                        return value(false, "还有异常包裹未提报：" + str(p, "OUT_SID"));
                    }
                }
                for (JsonObject p : packages(str(b, "PRINT_BATCH_UKID"))) {
                    if ("930".equals(str(p, "PACKAGE_STATUS"))) {
                        p.addProperty("PACKAGE_STATUS", "960");
                    }
                }
                b.addProperty("IS_PACKAGED", "1");
                return value(true, "");
            }
            case "SwPickingNewAndroidWeb/HandOverGetPackageByOutSidByAndroid": {
                JsonObject p = find("sp_packages", "OUT_SID", c.str("outsid"));
                if (p == null) {
                    return value(null, "快递单号不存在");
                }
                if ("970".equals(str(p, "PACKAGE_STATUS"))) {
                    return value(null, "该包裹已交接");
                }
                return "960".equals(str(p, "PACKAGE_STATUS")) ? value(p, "") : value(null, "该包裹未包装完成，不能交接");
            }
            case "SwPickingNewAndroidWeb/HandOverByAndroid": {
                JsonObject p = find("sp_packages", "OUT_SID", c.str("outsid"));
                if (p == null || !"960".equals(str(p, "PACKAGE_STATUS"))) {
                    return value(false, "该包裹不能交接");
                }
                double weight;
                try {
                    weight = Double.parseDouble(c.str("weight"));
                } catch (NumberFormatException e) {
                    weight = 0;
                }
                if (weight <= 0) {
                    return value(false, "重量不正确");
                }
                p.addProperty("WEIGHT", weight);
                p.addProperty("PACKAGE_STATUS", "970");
                return value(true, "");
            }
            case "SwPickingNewAndroidWeb/GetSePackageDJByPrintUkid": {
                for (JsonObject p : packages(batch(c.str("PRINT_BATCH_UKID")).get("PRINT_BATCH_UKID").getAsString())) {
                    if ("930".equals(str(p, "PACKAGE_STATUS")) && str(p, "PRODUCT_CODE").equals(c.str("PRODUCT_CODE"))) {
                        return value(p, "");
                    }
                }
                return value(null, "该商品在此批次中没有待包装的包裹");
            }
            case "SwPickingNewAndroidWeb/DJPackageSave": {
                JsonObject p = pkg("PACKAGE_UKID", c.str("packageUkid"));
                if (!"930".equals(str(p, "PACKAGE_STATUS"))) {
                    return value(false, "该包裹不是待包装状态");
                }
                if (!s.data.printed.contains(str(p, "PACKAGE_UKID"))) {
                    return value(false, "该包裹的快递单未打印");
                }
                p.addProperty("PACKAGE_STATUS", "960");
                return value(true, "");
            }
            case "SwPickingNewAndroidWeb/packageOver": {
                // the pieces not packed are reported short
                for (JsonObject p : packages(batch(c.str("PRINT_BATCH_UKID")).get("PRINT_BATCH_UKID").getAsString())) {
                    if ("930".equals(str(p, "PACKAGE_STATUS"))) {
                        p.addProperty("PACKAGE_STATUS", "940");
                    }
                }
                return value(true, "");
            }
            case "SwPickingNewAndroidWeb/ListPackageRetrun": {
                JsonElement list = c.param.get("listPackage");
                if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                    return value(false, "没有要提报的包裹");
                }
                for (JsonElement u : list.getAsJsonArray()) {
                    JsonObject p = pkg("PACKAGE_UKID", u.getAsString());
                    if (p.get("ISSUE_STATUS").getAsInt() != 0 || !"990".equals(str(p, "PACKAGE_STATUS"))) {
                        return value(false, "包裹不能提报无货：" + str(p, "OUT_SID"));
                    }
                }
                for (JsonElement u : list.getAsJsonArray()) {
                    pkg("PACKAGE_UKID", u.getAsString()).addProperty("ISSUE_STATUS", 10);
                }
                return value(true, "");
            }
            case "SwPickingNewAndroidWeb/UpdateBatchPackaged": {
                JsonObject b = batch(c.str("printBatchUkid"));
                if ("1".equals(str(b, "IS_PACKAGED"))) {
                    throw StubServer.fail("该批次已包装完成");
                }
                for (JsonObject p : packages(str(b, "PRINT_BATCH_UKID"))) {
                    if ("930".equals(str(p, "PACKAGE_STATUS"))
                            || p.get("ISSUE_STATUS").getAsInt() == 0 && "940 900 990".contains(str(p, "PACKAGE_STATUS"))) {
                        throw StubServer.fail("还有包裹未包装或未提报：" + str(p, "OUT_SID"));
                    }
                }
                b.addProperty("IS_PACKAGED", "1");
                JsonObject box = find("sp_containers", "CONTAINER_ID", c.str("containerid"));
                if (box != null) {
                    box.addProperty("STATUS", "0");
                }
                return true;
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /** The batch's counts as GetDpPackageList / GetDJListByPickingOver return them. */
    private Object summary(JsonObject b) {
        JsonObject v = b.deepCopy();
        Map<String, Integer> n = new LinkedHashMap<>();
        Map<String, Integer> toPack = new LinkedHashMap<>();
        List<JsonObject> all = packages(str(b, "PRINT_BATCH_UKID"));
        for (JsonObject p : all) {
            n.merge(str(p, "PACKAGE_STATUS"), 1, Integer::sum);
            if ("930".equals(str(p, "PACKAGE_STATUS"))) {
                toPack.merge(str(p, "PRODUCT_CODE"), p.get("QTY").getAsInt(), Integer::sum);
            }
        }
        boolean dj = "DJ".equals(str(b, "TYPE"));
        v.addProperty("PICKING_PACKAGE_NUM", all.size());
        v.addProperty("PACKAGE_NUM", all.size());
        v.addProperty("PACKAGE_PICKINGOVER_NUM", n.getOrDefault("930", 0));
        v.addProperty("PACKAGE_OUTOFSTOCK_NUM", n.getOrDefault("940", 0));
        v.addProperty("PACKAGE_LOCK_NUM", dj ? 0 : n.getOrDefault("900", 0));
        v.addProperty("PACKAGE_ERROR_NUM", n.getOrDefault("990", 0) + (dj ? n.getOrDefault("900", 0) : 0));
        v.addProperty("PACKAGE_PACKAGEDLOST_NUM", n.getOrDefault("945", 0));
        v.addProperty("PACKAGE_PACKAGEOVER_NUM", n.getOrDefault("960", 0));
        JsonArray detail = new JsonArray();
        toPack.forEach((code, qty) -> {
            JsonObject d = new JsonObject();
            d.addProperty("PRODUCT_CODE", code);
            d.addProperty("QTY", String.valueOf(qty));
            detail.add(d);
        });
        v.add("listDetail", detail);
        return value(v, "");
    }

    /** A package's product lines (one product a package). */
    private List<JsonObject> lines(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        out.add(p);
        return out;
    }

    private JsonObject pkg(String field, String value) {
        JsonObject p = find("sp_packages", field, value);
        if (p == null) {
            throw StubServer.fail(value.isEmpty() ? "包裹号不能为空" : "包裹不存在：" + value);
        }
        return p;
    }

    private JsonObject batch(String ukid) {
        JsonObject b = find("sp_batches", "PRINT_BATCH_UKID", ukid);
        if (b == null) {
            throw StubServer.fail("波次不存在");
        }
        return b;
    }

    private List<JsonObject> packages(String batchUkid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.data.table("sp_packages")) {
            if (str(p, "PRINT_BATCH_UKID").equals(batchUkid)) {
                out.add(p);
            }
        }
        return out;
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonObject r : s.data.table(table)) {
            if (!value.isEmpty() && str(r, field).equals(value)) {
                return r;
            }
        }
        return null;
    }

    /** {"value":v,"othervalue":{"message":m}} */
    static JsonObject value(Object v, String message) {
        JsonObject o = new JsonObject();
        o.add("value", StubServer.GSON.toJsonTree(v));
        JsonObject other = new JsonObject();
        other.addProperty("message", message);
        o.add("othervalue", other);
        return o;
    }
}
