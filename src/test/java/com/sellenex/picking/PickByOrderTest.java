/*
 * Drives the pick-by-order (按单拣选) flow through the test phone and the fake server: scanning a
 * nearby location, pairing waybills with containers, starting the batch, scanning locations and
 * product barcodes, and leaving. Each test checks two things: which screen is on top, and what the
 * server recorded, either as the parameters of the last call to an endpoint or as rows in tables
 * such as stock, pickOrders and pickBatches. A warning dialog must be closed with refused before
 * the next scan, so that the scan reaches the screen and not the dialog.
 */
package com.sellenex.picking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.picking.activity.ChooseOutSidActivity;
import com.sellenex.picking.activity.FrmPickingConfirmQtyActivity;
import com.sellenex.picking.activity.FrmPickingDetailActivity;
import com.sellenex.picking.activity.FrmPickingDetailCheckDetailActivity;
import com.sellenex.picking.activity.FrmPickingGroupListActivity;
import com.sellenex.home.activity.FunctionSubListActivity;
import org.junit.Test;

/** A pick-by-order batch of two waybills, started and picked to the end. */
public class PickByOrderTest extends AppTestCase {
    /**
     * Gives the adapter's item count, not the number of rows laid out, so rows scrolled off screen
     * still count.
     */
    private int rows(String id) {
        return ((RecyclerView) phone.find(id)).getAdapter().getItemCount();
    }

    /**
     * Returns the first row whose field, read as a string, equals value, or null. The has check
     * skips rows without the field so getAsString is never called on a missing member. Callers
     * chain .get on the result, so a missing row ends the test with a NullPointerException rather
     * than an assertion message.
     */
    private JsonObject row(String table, String field, String value) {
        for (JsonObject r : server.table(table)) if (r.has(field) && value.equals(r.get(field).getAsString())) return r;
        return null;
    }

    /** Swipes the detail screen to tab n (操作 0, 记录 1). */
    private void page(int n) {
        ((ViewPager) phone.find("vp_content")).setCurrentItem(n);
        // Settling after the page change lets the caller read views of the new tab.
        phone.settle();
    }

    /** Asserts the warning shown and closes it. */
    private void refused(String message) {
        // The message is both the text looked up on screen and the failure text if it is absent.
        assertNotNull(message, phone.find(message));
        // Closing the dialog is needed so the next scan goes to the screen underneath.
        phone.tap("确定");
    }

    @Test
    public void picksABatchOfTwoWaybillsToTheEnd() {
        signIn("single").tap("拣货").tap("按单拣选");
        // JD0002 is paired with JC001, which JD0001 already holds, so the app refuses it. JC002 is
        // scanned next and completes the pair.
        phone.scan("710007010011").scan("JD0001").scan("JC001").scan("JD0002").scan("JC001");
        refused("该容器正在使用");
        phone.scan("JC002");
        assertEquals(2, rows("rv_list"));
        phone.tap("开始拣选");
        assertEquals(FrmPickingDetailActivity.class, phone.top().getClass());
        // Starting the batch posts the packing insert with the picking area of the scanned
        // location, 7301.
        assertEquals("7301", server.last("SePackageWeb/SwPackingDetailOrListInsert").param.get("pickingAreaUkid").getAsString());

        // first detail: one T-shirt, white, from 710007010011..14
        phone.scan("710007010012").scan("6901234567891");
        // The …891 barcode is the black T-shirt of the second detail, so the first detail refuses
        // it; …890 is then accepted.
        refused("你扫入的商品条码不正确");
        phone.scan("6901234567890");
        JsonObject save = server.last("SePackageWeb/PickingSave").param;
        assertEquals(1, save.get("qty").getAsInt());
        // The save names the container paired with the waybill, JC001, in the first row of its _dt
        // array.
        assertEquals("JC001", save.getAsJsonArray("_dt").get(0).getAsJsonObject().get("CONTAINER_ID").getAsString());
        assertEquals(9, row("stock", "LOCATION_INVENTORY_UKID", "77001").get("QTY").getAsInt());
        page(1);
        // One of the two details is picked, hence 1/2.
        assertEquals("1/2", ((TextView) phone.find("tv_sku_progress")).getText().toString());
        // The pieces are 1 + 2 = 3, and 1 is picked so far, hence 1/3.
        assertEquals("1/3", ((TextView) phone.find("tv_product_progress")).getText().toString());
        page(0);

        // second detail: two black T-shirts from 710007010021..24, quantity confirmed
        phone.scan("710007010021").scan("6901234567891");
        // A detail of quantity 2 opens the confirm-quantity screen rather than saving on the
        // barcode scan; 确定 then saves qty 2.
        assertEquals(FrmPickingConfirmQtyActivity.class, phone.top().getClass());
        phone.tap("确定");
        assertEquals(2, server.last("SePackageWeb/PickingSave").param.get("qty").getAsInt());
        assertEquals(3, row("stock", "LOCATION_INVENTORY_UKID", "77002").get("QTY").getAsInt());

        // the sowing check of the channel, then the batch is done
        assertEquals(FrmPickingDetailCheckDetailActivity.class, phone.top().getClass());
        // The sowing check lists one row per waybill of the batch: two.
        assertEquals(2, rows("rv_list"));
        phone.back().tap("退出");
        assertEquals("拣选已完成", phone.toast());
        assertEquals(FunctionSubListActivity.class, phone.top().getClass());
        // The batch id is read from JD0001's order row, then that batch's row must read finished.
        String batch = row("pickOrders", "OUT_SID", "JD0001").get("PICKING_BATCH_UKID").getAsString();
        assertEquals("finished", row("pickBatches", "PICKING_BATCH_UKID", batch).get("STATUS").getAsString());
        assertEquals("picked", row("pickOrders", "OUT_SID", "JD0002").get("STATUS").getAsString());
    }

    @Test
    public void refusesWrongLocationsAndWaybills() {
        signIn("single").tap("拣货").tap("按单拣选");
        // A 10-digit code fails the 12-digit length check before any lookup.
        phone.scan("7100070100");
        refused("你扫入条码位数不等于12位");
        phone.scan("710007010011").scan("JD9999");
        refused("快递单号不存在");
        phone.scan("JD0003");
        // JD0003 exists but is not an ordinary order. JD0004 lies in another picking area than the
        // scanned location.
        refused("不是普通单不能进行此操作");
        phone.scan("JD0004");
        refused("扫入附近库位码区域和快递单的拣选区域不一致");
        // After every refusal the screen stays on waybill entry with nothing added.
        assertEquals(ChooseOutSidActivity.class, phone.top().getClass());
        assertEquals(0, rows("rv_list"));
    }

    @Test
    public void aShortLocationIsChangedForAnotherGroup() {
        signIn("single").tap("拣货").tap("按单拣选");
        phone.scan("710007010021").scan("JD0002").scan("JC002").tap("开始拣选");
        // Types 1 for a detail of two pieces and confirms. The shortfall leads to the group list
        // for changing location.
        phone.scan("710007010021").scan("6901234567891").type("et_number", "1").tap("确定").tap("确定继续").tap("确定");
        assertEquals(FrmPickingGroupListActivity.class, phone.top().getClass());
        // area 7301 lets reserved locations be picked: the reserved-area groups are listed
        assertEquals("7301", server.last("PrReceiptShelvesWeb/GetReservedAreaGroupListByProductCode").param.get("pickingAreaUkid").getAsString());
        assertEquals(1, rows("rv_list"));
        phone.tap("换位");
        JsonObject change = server.last("SePackageWeb/ChangeLocationPickingSave").param;
        // The location change carries the one piece still due (2 planned − 1 typed) and moves it
        // to location inventory 77003.
        assertEquals(1, change.get("qty").getAsInt());
        assertEquals("77003", change.get("newLocationInventoryUkid").getAsString());
        phone.scan("JC001");
        // Only containers paired with this batch's waybills are accepted, and JD0002 has JC002.
        refused("你扫入的容器编码不在列表中");
        phone.scan("JC002");

        // the rest from the new group 710008010011..14
        phone.scan("710008010013").scan("6901234567891").scan("JC002").tap("提交");
        assertEquals("拣选已完成", phone.toast());
        // Stock drops on both locations: 77002 for the typed piece and 77003 for the changed one.
        assertEquals(4, row("stock", "LOCATION_INVENTORY_UKID", "77002").get("QTY").getAsInt());
        assertEquals(7, row("stock", "LOCATION_INVENTORY_UKID", "77003").get("QTY").getAsInt());
        assertEquals("picked", row("pickOrders", "OUT_SID", "JD0002").get("STATUS").getAsString());
    }

    @Test
    public void anUnfinishedBatchIsTakenUpAgainFromItsLocation() {
        signIn("single").tap("拣货").tap("按单拣选");
        // Starts a batch and leaves without picking, so the batch stays unfinished.
        phone.scan("710007010011").scan("JD0001").scan("JC001").tap("开始拣选").back().tap("退出");
        // Scanning the same location again reopens the detail screen directly instead of the
        // waybill entry.
        phone.tap("按单拣选").scan("710007010011");
        assertEquals(FrmPickingDetailActivity.class, phone.top().getClass());
        assertNotNull(phone.find("上次是异常退出是否显示播种数据？"));
        // Choosing 不显示 skips the sowing data and picking continues from the location scan.
        phone.tap("不显示").scan("710007010011").scan("6901234567890").scan("JC001").tap("提交");
        assertEquals("拣选已完成", phone.toast());
        assertEquals("picked", row("pickOrders", "OUT_SID", "JD0001").get("STATUS").getAsString());
    }
}
