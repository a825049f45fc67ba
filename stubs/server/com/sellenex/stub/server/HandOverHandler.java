// Stand-in for the warehouse server's receiving handover calls (hand_over):
// PrReceiptTransferWeb/* and PrReceiptPackingWeb IsContainerUsed/GetContainerUkid, plus
// SyBaseInfoWeb/GetReceiptNo. Deliveries, waybills and containers come from data/hand_over.json;
// each received box is a row of the table ho_receipts.
package com.sellenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.sellenex.stub.server.StubServer.fail;

final class HandOverHandler implements StubServer.Handler {
    private final StubServer s;

    HandOverHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "PrReceiptTransferWeb/GetStockPortList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject r : d.table("ho_deliveries")) {
                    if (r.get("STOCK_ID").getAsString().equals(c.stockId) && open(r)) out.add(r);
                }
                return out;
            }
            case "PrReceiptTransferWeb/PrReceiptTransferSave": {
                JsonObject r = delivery(d, c.str("deliveryRegisterUkid"));
                if (!open(r)) throw fail("该到货登记已交接完成");
                if (c.str("manNum").isEmpty() || c.str("receiptDataTime").isEmpty()) throw fail("卸货人数和交接时间不能为空");
                r.addProperty("MAN_NUM", c.str("manNum"));
                r.addProperty("RECEIPT_USER_ID", c.str("receiptUserID"));
                return true;
            }
            case "PrReceiptTransferWeb/GetTransferDetailList":
                return Collections.singletonList(delivery(d, c.str("deliveryRegisterUkid")));
            case "PrReceiptTransferWeb/PrDeliveryRegisterOutSidListByTransfer": {
                JsonObject w = find(d.table("ho_waybills"), "OUT_SID", c.str("outSid"));
                List<JsonObject> out = new ArrayList<>();
                if (w != null && w.get("TRANSPORTER_ID").getAsString().equals(c.str("transporterID"))
                        && w.get("REGISTER_UKID").getAsString().equals(c.str("deliveryRegisterUkid"))) {
                    out.add(w);
                }
                return out;
            }
            case "PrReceiptTransferWeb/AddRegion": {
                JsonObject reg = c.param.getAsJsonObject("register");
                JsonObject w = find(d.table("ho_waybills"), "OUT_SID", c.param.getAsJsonObject("listOutSid").get("OUT_SID").getAsString());
                if (w == null) return canDo(false, "运单号不存在");
                if (!w.get("TRANSPORTER_ID").getAsString().equals(reg.get("TRANSPORTER_ID").getAsString())) return canDo(false, "该运单不属于此承运商");
                if (!w.get("REGISTER_UKID").getAsString().isEmpty()) return canDo(false, "该运单已登记到其他到货登记");
                w.addProperty("REGISTER_UKID", reg.get("DELIVERY_REGISTER_UKID").getAsString());
                return canDo(true, "");
            }
            case "PrReceiptTransferWeb/isExistOutSid":
                return find(d.table("ho_receipts"), "OUT_SID", c.str("outSid")) != null;
            case "PrReceiptTransferWeb/GetList": {
                JsonObject w = find(d.table("ho_waybills"), "OUT_SID", c.str("OUT_SIDS"));
                if (w == null) throw fail("运单号不存在");
                int boxes = w.getAsJsonArray("BOXES").size(), received = 0;
                for (JsonObject r : d.table("ho_receipts")) {
                    if (r.get("OUT_SID").getAsString().equals(c.str("OUT_SIDS"))) received++;
                }
                JsonObject status = new JsonObject();
                status.addProperty("DELIVERY_STATUS", received == 0 ? "0" : "10");
                // a waybill with a packing list is done once each listed box is received
                return boxes > 0 && received >= boxes ? new ArrayList<>() : Collections.singletonList(status);
            }
            case "PrReceiptPackingWeb/IsContainerUsed": {
                JsonObject box = find(d.table("ho_containers"), "CONTAINER_ID", c.str("containerID"));
                return box != null && box.get("USED").getAsBoolean(); // an unknown one is refused by GetContainerUkid
            }
            case "PrReceiptTransferWeb/GetPutPackContainerIDList": {
                JsonObject w = find(d.table("ho_waybills"), "OUT_SID", c.str("outSid"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement b : w == null ? new JsonArray() : w.getAsJsonArray("BOXES")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("BOX_NO", b.getAsString());
                    out.add(o);
                }
                return out;
            }
            case "SyBaseInfoWeb/GetReceiptNo":
                return "SH" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++d.lastNo);
            case "PrReceiptPackingWeb/GetContainerUkid":
                return container(d, c.str("containerID")).get("CONTAINER_UKID").getAsString();
            case "PrReceiptTransferWeb/PrReceiptTransferDetailSave": {
                JsonObject r = delivery(d, c.str("deliveryRegisterUkid"));
                JsonObject box = container(d, c.str("containerID"));
                if (!open(r)) return canDo(false, "该到货登记已交接完成");
                if (box.get("USED").getAsBoolean()) return canDo(false, "容器已被占用");
                box.addProperty("USED", true);
                JsonObject receipt = c.param.deepCopy();
                receipt.addProperty("OUT_SID", c.str("outSid"));
                d.table("ho_receipts").add(receipt);
                r.addProperty("RECEIVED_BOX_NUM", r.get("RECEIVED_BOX_NUM").getAsInt() + 1);
                return canDo(true, "");
            }
            case "PrReceiptTransferWeb/PrReceiptTransferFinishSave": {
                JsonObject r = delivery(d, c.str("deliveryRegisterUkid"));
                if (!open(r)) throw fail("该到货登记已交接完成");
                r.addProperty("STATUS", "finished");
                return true;
            }
            default:
                throw StubServer.unknown(c);
        }
    }

    /** Open until finished, or until received + rejected boxes reach the delivered count. */
    private static boolean open(JsonObject r) {
        return "open".equals(r.get("STATUS").getAsString())
                && r.get("RECEIVED_BOX_NUM").getAsInt() + r.get("RETURN_BOX_NUM").getAsInt() < r.get("DELIVERY_BOX_NUMBER").getAsInt();
    }

    private static JsonObject delivery(Data d, String ukid) {
        JsonObject r = find(d.table("ho_deliveries"), "DELIVERY_REGISTER_UKID", ukid);
        if (r == null) throw fail("到货登记不存在");
        return r;
    }

    private static JsonObject container(Data d, String id) {
        JsonObject r = find(d.table("ho_containers"), "CONTAINER_ID", id);
        if (r == null) throw fail("容器不存在: " + id);
        return r;
    }

    static JsonObject find(List<JsonObject> rows, String field, String value) {
        for (JsonObject r : rows) {
            if (r.has(field) && r.get(field).getAsString().equals(value)) return r;
        }
        return null;
    }

    /** A CanDo reply: {"value": ok, "othervalue": {"message", "outMessage"}}. */
    static JsonObject canDo(boolean ok, String msg) {
        JsonObject o = new JsonObject(), other = new JsonObject();
        other.addProperty("message", msg);
        other.addProperty("outMessage", msg);
        o.addProperty("value", ok);
        o.add("othervalue", other);
        return o;
    }
}
