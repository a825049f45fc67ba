// Stand-in for the warehouse server's sales-return calls (carriers, owners, signing a return,
// looking it up for photographs, its pictures) and the location-group calls of PrReceiptShelvesWeb
// (which group holds a location, its containers, adding a group). Tables: transporters, owners,
// sales_returns, return_photos, locations, location_groups, location_containers.
package com.sellenex.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.sellenex.stub.server.StubServer.fail;
import static com.sellenex.stub.server.StubServer.str;

final class PrReceiptHandler implements StubServer.Handler {
    private final StubServer s;

    PrReceiptHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "PrReceiptTransferWeb/GetTransporterList":
                return d.table("transporters");
            case "SmLocationCheckWeb/GetOwnerIDList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : d.table("owners")) {
                    if (str(o, "STOCK_ID").equals(c.str("stockID"))) out.add(o);
                }
                return out;
            }
            case "PrReceiptPackingWeb/AddSeOrderReturnSign":
                return sign(d, c);
            case "PrDeliveryRegisterWeb/ExistsByOutSid": {
                String type = c.str("type");
                if (!type.equals("2") && !type.equals("3")) throw fail("请选择错误类型");
                JsonObject r = find(d.table("sales_returns"), "OUT_SID", c.str("outsid"));
                if (r == null || !r.has("SIGN_UKID")) return null; // the screen's "运单号不存在"
                r.addProperty("ERROR_TYPE", type);
                return r;
            }
            case "SyBaseInfoWeb/UpLoadImag": {
                String related = c.str("RelatedUkid");
                if (c.str("ListImage").isEmpty()) return canDo(false, "message", "图片为空");
                if (find(d.table("sales_returns"), "SIGN_UKID", related) == null) return canDo(false, "message", "关联单据不存在");
                JsonObject p = new JsonObject();
                p.addProperty("RELATED_UKID", related);
                p.addProperty("USER_ID", c.str("UserID"));
                p.addProperty("IMAGE_LENGTH", c.str("ListImage").length());
                d.table("return_photos").add(p);
                return canDo(true, "message", "");
            }
            case "PrReceiptShelvesWeb/GetStartEndLocation": {
                JsonObject g = groupOf(d, c.str("locationCode"));
                List<JsonObject> out = new ArrayList<>();
                if (g != null) out.add(g);
                return out;
            }
            case "PrReceiptShelvesWeb/GetLocationContainerList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : d.table("location_containers")) {
                    if (str(o, "LOCATION_GROUP_UKID").equals(c.str("locationGroupUkid"))) out.add(o);
                }
                return out;
            }
            case "PrReceiptShelvesWeb/GetLocationUkid": {
                JsonObject l = find(d.table("locations"), "LOCATION_CODE", c.str("locationCode"));
                return l == null ? 0L : Long.parseLong(str(l, "LOCATION_UKID"));
            }
            case "PrReceiptShelvesWeb/isLocationCodeUsed": {
                JsonObject l = find(d.table("locations"), "LOCATION_UKID", c.str("locationUkid"));
                if (l == null) throw fail("库位不存在");
                return groupOf(d, str(l, "LOCATION_CODE")) != null;
            }
            case "PrReceiptShelvesWeb/isStaticLocationCode": {
                JsonObject l = find(d.table("locations"), "LOCATION_CODE", c.str("locationCode"));
                if (l == null) throw fail("库位不存在");
                return "1".equals(str(l, "IS_STATIC"));
            }
            case "PrReceiptShelvesWeb/isExistsMoveLocationCode": {
                String from = c.str("startLocationCode"), to = c.str("endLocationCode");
                for (JsonObject g : d.table("location_groups")) {
                    if (between(str(g, "START_LOCATION_CODE"), from, to) || between(str(g, "END_LOCATION_CODE"), from, to)) return true;
                }
                return false;
            }
            case "PrReceiptShelvesWeb/isExistsStaticLocationCode": {
                for (JsonObject l : d.table("locations")) {
                    if ("1".equals(str(l, "IS_STATIC")) && between(str(l, "LOCATION_CODE"), c.str("startLocationCode"), c.str("endLocationCode"))) return true;
                }
                return false;
            }
            case "PrReceiptShelvesWeb/StLocationGroupOrListAdd":
                return addGroup(d, c);
            default:
                throw StubServer.unknown(c);
        }
    }

    private Object sign(Data d, StubServer.Call c) {
        JsonObject r = find(d.table("sales_returns"), "OUT_SID", c.str("OutSid"));
        if (r == null || !str(r, "STOCK_ID").equals(c.str("Stockid"))) return signReply(false, "你扫入的运单号不存在", "0");
        if (!str(r, "TRANSPORTER_ID").equals(c.str("traid"))) return signReply(false, "该运单不属于此快递公司", "0");
        if (!str(r, "OWNER_ID").equals(c.str("ownerid"))) return signReply(false, "该运单不属于此货主", "0");
        if (r.has("SIGN_UKID")) return signReply(false, "该运单已签收", "0");
        String status = r.get("URGENT").getAsBoolean() ? "-1" : r.get("REFUSED").getAsBoolean() ? "-2" : "0";
        r.addProperty("SIGN_UKID", String.valueOf(++d.lastNo));
        r.addProperty("SIGN_USER_ID", c.str("userid"));
        r.addProperty("SIGN_STATUS", status);
        return signReply(true, "", status);
    }

    private static JsonObject signReply(boolean value, String message, String statusback) {
        JsonObject o = canDo(value, "message", message);
        o.getAsJsonObject("othervalue").addProperty("statusback", statusback);
        return o;
    }

    private Object addGroup(Data d, StubServer.Call c) {
        String from = c.str("startLocationCode"), to = c.str("endLocationCode");
        long ukid = Long.parseLong(c.str("locationGrpUkid").isEmpty() ? "0" : c.str("locationGrpUkid"));
        if (ukid <= 0 || find(d.table("location_groups"), "LOCATION_GROUP_UKID", String.valueOf(ukid)) != null) return canDo(false, "outMessage", "库位组编号无效");
        if (find(d.table("locations"), "LOCATION_CODE", from) == null || find(d.table("locations"), "LOCATION_CODE", to) == null) return canDo(false, "outMessage", "库位码不存在");
        if (from.compareTo(to) > 0) return canDo(false, "outMessage", "结束码小于开始码");
        for (JsonObject g : d.table("location_groups")) {
            if (between(str(g, "START_LOCATION_CODE"), from, to) || between(from, str(g, "START_LOCATION_CODE"), str(g, "END_LOCATION_CODE"))) {
                return canDo(false, "outMessage", "库位码已在库位组中");
            }
        }
        JsonObject g = new JsonObject();
        g.addProperty("LOCATION_GROUP_UKID", String.valueOf(ukid));
        g.addProperty("LOCATION_GROUP_CODE", c.str("locationGrpCode"));
        g.addProperty("STOCK_ID", c.str("stockID"));
        g.addProperty("START_LOCATION_UKID", c.str("startLocationUkid"));
        g.addProperty("START_LOCATION_CODE", from);
        g.addProperty("END_LOCATION_UKID", c.str("endLocationUkid"));
        g.addProperty("END_LOCATION_CODE", to);
        g.addProperty("ALLOW_MULTIPLE", "1");
        g.addProperty("CAPACITY", 100);
        g.addProperty("QUALITY_TYPE", "Q");
        g.addProperty("USER_ID", c.str("userID"));
        d.table("location_groups").add(g);
        return canDo(true, "outMessage", "");
    }

    /** The location group whose range (same aisle and floor: the codes sort between) holds code, or null. */
    static JsonObject groupOf(Data d, String code) {
        for (JsonObject g : d.table("location_groups")) {
            if (code.length() == 12 && between(code, str(g, "START_LOCATION_CODE"), str(g, "END_LOCATION_CODE"))
                    && code.substring(0, 6).equals(str(g, "START_LOCATION_CODE").substring(0, 6)) && code.charAt(11) == str(g, "START_LOCATION_CODE").charAt(11)) {
                return g;
            }
        }
        return null;
    }

    static boolean between(String code, String from, String to) {
        return code.compareTo(from) >= 0 && code.compareTo(to) <= 0;
    }

    static JsonObject find(List<JsonObject> rows, String field, String value) {
        for (JsonObject o : rows) {
            if (str(o, field).equals(value)) return o;
        }
        return null;
    }

    /** A CanDoItemBean: {"value":..,"othervalue":{<field>: message}}. */
    static JsonObject canDo(boolean value, String field, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        JsonObject other = new JsonObject();
        other.addProperty(field, message);
        o.add("othervalue", other);
        return o;
    }
}
