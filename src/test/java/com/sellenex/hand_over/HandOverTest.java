/*
 * Drives the 收货交接 handover flow: a delivery at a door is chosen with an unloader count, then a
 * waybill is scanned, then its containers, and the delivery is finished. It checks the
 * PrReceiptTransferWeb requests, the shown counts and the warnings. openFirstDoor bundles the
 * shared opening steps, and refused scans a code, checks the warning and closes it. Tests cover a
 * full receipt, refused waybills and containers, and finishing short after a confirmation.
 */
package com.sellenex.hand_over;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.hand_over.activity.HandOverDetailActivity;
import com.sellenex.hand_over.activity.HandoverActivity;
import org.junit.Test;

/** Receiving a delivery at a dock door, waybill by waybill and box by box. */
public class HandOverTest extends AppTestCase {
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private String row(String id) {
        return ((SingleRowTextView) phone.find(id)).getCoreText();
    }

    /**
     * Uses the last request with that key; if no such request or parameter exists, this throws
     * instead of returning null.
     */
    private String param(String key, String name) {
        return server.last(key).param.get(name).getAsString();
    }

    /** Signs in, opens 收货交接 and starts the handover of the first door's delivery with three unloaders. */
    private void openFirstDoor() {
        signIn("single").tap("入库").tap("收货交接");
        // edittxt on the first delivery row takes the unloader count, sent as manNum.
        phone.item("recycler_view", 0).type("edittxt", "3").tap("开始交接");
    }

    @Test
    public void receivesOneDeliveryInTwoContainers() {
        signIn("single").tap("入库").tap("收货交接");
        assertEquals(2, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
        phone.item("recycler_view", 0).type("edittxt", "3").tap("开始交接");
        assertEquals("3", param("PrReceiptTransferWeb/PrReceiptTransferSave", "manNum"));
        assertEquals(HandOverDetailActivity.class, phone.top().getClass());
        assertEquals("DJ2024052001", text("register_num"));
        assertEquals("浙A12345", text("car_num"));
        // The delivery's total of 2 boxes is shown before any scan.
        assertEquals("2", text("total_box_num"));

        // A waybill must be scanned before its containers.
        phone.scan("HY100001");
        assertEquals("HY100001", row("tv_trans_code"));
        phone.scan("HC0001");
        // Each accepted container raises received_box_num by one and is saved at once through
        // PrReceiptTransferDetailSave.
        assertEquals("1", text("received_box_num"));
        phone.scan("HC0002");
        assertEquals("2", text("received_box_num"));
        assertEquals("HC0002", param("PrReceiptTransferWeb/PrReceiptTransferDetailSave", "containerID"));
        assertEquals("2", param("PrReceiptTransferWeb/PrReceiptTransferDetailSave", "receivedBoxNum"));

        phone.tap("完成");
        assertEquals("接收完成", phone.toast());
        assertEquals(HandoverActivity.class, phone.top().getClass());
        // The finished delivery leaves the list, so 2 rows become 1 and its door H-01 is no longer
        // found.
        assertEquals(1, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
        assertNull(phone.find("H-01"));
    }

    /** Shows the warning a scan gets and closes it. */
    private void refused(String code, String warning) {
        phone.scan(code);
        // Finding a view with the warning's text proves the dialog shows it; the text is also the
        // failure message.
        assertNotNull(warning, phone.find(warning));
        phone.tap("确定");
    }

    @Test
    public void refusesUnlinkedOrUnknownWaybillsAndWrongContainers() {
        openFirstDoor();
        refused("HY100003", "该货主未关联不允许入库");
        refused("HY999999", "运单号不存在");
        // A waybill without a packing list is still accepted and registered to this delivery,
        // 61001, through AddRegion.
        phone.scan("HY100002"); // registered to this delivery by AddRegion, no packing list
        assertEquals("HY100002", row("tv_trans_code"));
        assertEquals("61001", server.last("PrReceiptTransferWeb/AddRegion").param.getAsJsonObject("register").get("DELIVERY_REGISTER_UKID").getAsString());
        refused("HC0003", "你扫入的容器被占用");
        refused("HC0009", "容器不存在: HC0009");
        // A 19-character code is refused as too long.
        refused("HC00000000000000001", "你扫入的收货条码长度过长！");

        // 重置 clears the current waybill so HY100001 can be scanned next.
        phone.tap("重置");
        phone.scan("HY100001");
        refused("HC0005", "你扫入的容器在装包的列表中不存在");
        assertEquals("0", text("received_box_num"));
        // No refused container was saved at any point.
        assertNull(server.last("PrReceiptTransferWeb/PrReceiptTransferDetailSave"));
    }

    @Test
    public void finishingShortAsksAndClosesTheDelivery() {
        openFirstDoor();
        phone.scan("HY100001").scan("HC0001").tap("完成");
        // With 1 of 2 boxes received, finishing asks for confirmation first.
        assertNotNull(phone.find("已收箱数与拒收箱数之和不等于总箱数,是否完成？"));
        phone.tap("是");
        // Confirming closes the delivery by sending its id to PrReceiptTransferFinishSave.
        assertEquals("61001", param("PrReceiptTransferWeb/PrReceiptTransferFinishSave", "deliveryRegisterUkid"));
        assertEquals(HandoverActivity.class, phone.top().getClass());
        assertNull(phone.find("H-01"));
    }
}
