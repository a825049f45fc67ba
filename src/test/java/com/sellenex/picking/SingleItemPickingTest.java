/*
 * Tests two single-item flows. The first, 单件拣选, takes a location, a container and a batch chosen
 * from a list before starting. The older 单品拣选(旧) screen takes a location and a waybill. Both lead
 * to SingleSkuPickingTaskActivity, told apart by its title, and end on FinishedActivity. After
 * each flow the order, packing and stock rows are checked on the server.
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

/** Single-item picking of one wave into a container, and the older single-SKU screen. */
public class SingleItemPickingTest extends AppTestCase {
    /**
     * First row of the table whose field equals value as a string, or null.
     */
    private JsonObject row(String table, String field, String value) {
        for (JsonObject r : server.table(table)) if (r.has(field) && value.equals(r.get(field).getAsString())) return r;
        return null;
    }

    /**
     * Asserts the warning and closes it so the next scan reaches the screen.
     */
    private void refused(String message) {
        assertNotNull(message, phone.find(message));
        phone.tap("确定");
    }

    private String title() {
        return ((TextView) phone.find("title_text")).getText().toString();
    }

    @Test
    public void picksOneWaveIntoAContainer() {
        signIn("single").tap("拣货").tap("单件拣选").tap("选择规则").tap("单件快速");
        phone.scan("710007010011").scan("JC009");
        // An unknown container is refused before any batch is offered.
        refused("容器不存在");
        phone.scan("JC001");
        // Opens the batch chooser of the batch_code field, which lists one batch for this
        // location.
        phone.find("batch_code").findViewById(com.sellenex.base_view.R.id.ll_item).performClick();
        phone.settle();
        assertEquals(1, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
        phone.tap("批次号：PB7003").tap("开始拣选");
        assertEquals(SingleSkuPickingTaskActivity.class, phone.top().getClass());
        assertEquals("单件拣选", title());
        // Starting sends the chosen container with the packing insert.
        assertEquals("JC001", server.last("SwPickingNewAndroidWeb/SwPackingDetailOrListInsertDPByAndroid").param.get("containerId").getAsString());

        // Two location and product pairs pick both pieces of the wave and end on the finished
        // screen.
        phone.scan("710007010011").scan("6901234567890").scan("710007010022").scan("6901234567891");
        assertEquals(FinishedActivity.class, phone.top().getClass());
        assertEquals("picked", row("pickOrders", "OUT_SID", "JN0002").get("STATUS").getAsString());
        // The packing row of the picked order is tied to the container scanned at the start.
        assertEquals("JC001", row("pickPacking", "PACKAGE_UKID", "75105").get("CONTAINER_ID").getAsString());
        assertEquals(9, row("stock", "LOCATION_INVENTORY_UKID", "77001").get("QTY").getAsInt());
    }

    @Test
    public void olderScreenPicksAfterAResetWithTheRulesLocationScan() {
        signIn("single").tap("拣货").tap("单品拣选(旧)").tap("选择规则").tap("单品快速");
        // Reset clears the scanned location, so the location is scanned again before the waybill.
        phone.scan("710007010021").tap("重置");
        phone.scan("710007010021").scan("JH0001");
        // Batch PB7004 holds JH0001 alone, so one order is shown.
        assertNotNull(phone.find("1个订单")); // PB7004 holds JH0001 alone
        phone.tap("开始拣选");
        assertEquals(SingleSkuPickingTaskActivity.class, phone.top().getClass());
        assertEquals("单品拣选", title());
        phone.scan("6901234567891");
        // Under this rule the location is scanned first, so a product barcode is refused because
        // it fails the 12-digit location check.
        refused("库位码必须为12位！");
        phone.scan("710007010011");
        // 710007010011 has 12 digits but is not the task's location.
        refused("库存码不正确！");
        phone.scan("710007010024").scan("6901234567891");
        assertEquals(FinishedActivity.class, phone.top().getClass());
        // The save posts a picking quantity of 1.
        assertEquals(1, server.last("SwPickingNewAndroidWeb/PickingSaveByAndroid").param.get("pickingQty").getAsInt());
        assertEquals(4, row("stock", "LOCATION_INVENTORY_UKID", "77002").get("QTY").getAsInt());
    }

    @Test
    public void resetForgetsTheLocationContainerAndBatch() {
        signIn("single").tap("拣货").tap("单件拣选").tap("选择规则").tap("单件快速");
        phone.scan("710007010011").scan("JC001");
        phone.find("batch_code").findViewById(com.sellenex.base_view.R.id.ll_item).performClick();
        phone.settle();
        phone.tap("批次号：PB7003").tap("重置").tap("开始拣选");
        // Reset after a batch was chosen means start sends no packing insert and asks for a
        // location again.
        assertNull(server.last("SwPickingNewAndroidWeb/SwPackingDetailOrListInsertDPByAndroid"));
        refused("请输入附近库位码");
    }
}
