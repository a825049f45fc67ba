/*
 * Tests single-SKU picking (单品拣选) under the 单品快速 rule. Scanning a location and then waybills
 * collects their print batches into a list. Starting runs through location and barcode pairs until
 * FinishedActivity. Checks look at the list rows, the saved picking quantities, stock and order
 * status on the server.
 */
package com.sellenex.picking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.base_business.finishActivity.FinishedActivity;
import com.sellenex.picking.activity.SingleSkuPickingTaskActivity;
import org.junit.Test;

/** Single-SKU picking of two print batches under a chosen rule. */
public class SingleSkuPickingTest extends AppTestCase {
    /**
     * Item count of the recycler_view adapter.
     */
    private int rows() {
        return ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount();
    }

    /**
     * First row of the table whose field equals value as a string, or null.
     */
    private JsonObject row(String table, String field, String value) {
        for (JsonObject r : server.table(table)) if (r.has(field) && value.equals(r.get(field).getAsString())) return r;
        return null;
    }

    private void refused(String message) {
        assertNotNull(message, phone.find(message));
        phone.tap("确定");
    }

    @Test
    public void picksTwoPrintBatchesToTheEnd() {
        signIn("single").tap("拣货").tap("单品拣选").tap("选择规则").tap("单品快速");
        phone.scan("JX0007010011");
        // A letter in the location code is refused even though the code has 12 characters.
        refused("库位码必须为数字");
        phone.scan("710007010011").scan("JS0005");
        // JS0005 belongs to another picking area than the scanned location.
        refused("快递单号不在此拣选区");
        phone.scan("JS0001").scan("JS0003").scan("JS0002");
        // JS0002 is refused because its batch is already in the list, so the list keeps two rows.
        // The first row, PB7001, shows 2 orders.
        refused("该批次号已存在");
        assertEquals(2, rows());
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        assertEquals("2个订单", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_count_textview)).getText().toString()); // PB7001
        // Adding the batch records the operator 10001 on print batch 71901.
        assertEquals("10001", row("pickPrintBatches", "PRINT_BATCH_UKID", "71901").get("USER_ID").getAsString());
        phone.tap("开始拣选");
        assertEquals(SingleSkuPickingTaskActivity.class, phone.top().getClass());
        // The schedule reads 2/2 for this task.
        assertEquals("2/2", ((TextView) phone.find("schedule_textview")).getText().toString());

        phone.scan("710007010013").scan("6901234567891");
        refused("商品条码错误");
        phone.scan("6901234567890");
        // One scan of …890 at this location saves both planned pieces, pickingQty 2.
        assertEquals(2, server.last("SwPickingNewAndroidWeb/PickingSaveByAndroid").param.get("pickingQty").getAsInt());
        phone.scan("710007010021").scan("6901234567891");
        // The second location and barcode pair ends the task on the finished screen.
        assertEquals(FinishedActivity.class, phone.top().getClass());
        assertNotNull(phone.find("拣选完成"));
        assertEquals(8, row("stock", "LOCATION_INVENTORY_UKID", "77001").get("QTY").getAsInt());
        assertEquals(4, row("stock", "LOCATION_INVENTORY_UKID", "77002").get("QTY").getAsInt());
        assertEquals("picked", row("pickOrders", "OUT_SID", "JS0002").get("STATUS").getAsString());
    }

    @Test
    public void anUnfinishedTaskIsContinuedFromTheLocationScan() {
        signIn("single").tap("拣货").tap("单品拣选").tap("选择规则").tap("单品快速");
        // Starts a task and leaves it unfinished.
        phone.scan("710007010011").scan("JS0003").tap("开始拣选").back();
        phone.tap("单品拣选").scan("710007010011");
        // Scanning the same location again asks whether to continue; 是 resumes the task on its
        // location.
        assertNotNull(phone.find("该库位有未完成任务，是否继续"));
        phone.tap("是");
        assertEquals(SingleSkuPickingTaskActivity.class, phone.top().getClass());
        assertEquals("拣货A区", ((TextView) phone.find("location_name_textview")).getText().toString());
        phone.scan("710007010021").scan("6901234567891");
        assertEquals(FinishedActivity.class, phone.top().getClass());
        assertEquals("picked", row("pickOrders", "OUT_SID", "JS0003").get("STATUS").getAsString());
    }

    @Test
    public void aTypedCountOverThePlanIsNotSaved() {
        signIn("single").tap("拣货").tap("单品拣选").tap("选择规则").tap("单品快速");
        phone.scan("710007010011").scan("JS0001").tap("开始拣选");
        // b_thirdBtn opens count entry and b_fourthBtn submits it. Typing 5, above the planned
        // count, saves nothing and shows the refusal.
        phone.tap("b_thirdBtn").type("num_edittext", "5").tap("b_fourthBtn");
        assertNull(server.last("SwPickingNewAndroidWeb/PickingSaveByAndroid"));
        refused("拣选数量不能大于任务数量");
    }
}
