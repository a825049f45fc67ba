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

/** Job 1: receiving a delivery at a dock door, waybill by waybill and box by box. */
public class HandOverTest extends AppTestCase {
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private String row(String id) {
        return ((SingleRowTextView) phone.find(id)).getCoreText();
    }

    private String param(String key, String name) {
        return server.last(key).param.get(name).getAsString();
    }

    /** Signs in, opens 收货交接 and starts the handover of the first door's delivery with three unloaders. */
    private void openFirstDoor() {
        signIn("single").tap("入库").tap("收货交接");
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
        assertEquals("2", text("total_box_num"));

        phone.scan("HY100001");
        assertEquals("HY100001", row("tv_trans_code"));
        phone.scan("HC0001");
        assertEquals("1", text("received_box_num"));
        phone.scan("HC0002");
        assertEquals("2", text("received_box_num"));
        assertEquals("HC0002", param("PrReceiptTransferWeb/PrReceiptTransferDetailSave", "containerID"));
        assertEquals("2", param("PrReceiptTransferWeb/PrReceiptTransferDetailSave", "receivedBoxNum"));

        phone.tap("完成");
        assertEquals("接收完成", phone.toast());
        assertEquals(HandoverActivity.class, phone.top().getClass());
        assertEquals(1, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
        assertNull(phone.find("H-01"));
    }
}
