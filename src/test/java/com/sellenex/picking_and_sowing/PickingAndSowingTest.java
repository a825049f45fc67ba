/*
 * Drives the 边拣边播 pick-and-sow flow. A location's task is claimed and each waybill paired with a
 * container. Depending on the user's rule, rows are picked on the simple screen or in passageway
 * picking with a separate sowing step. Both paths end on the finished screen, or for batch type S2
 * on the buffer-location screen. Checks read the last call to each server endpoint and the screen
 * on top.
 */
package com.sellenex.picking_and_sowing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.base_business.finishActivity.FinishedActivity;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingChangeLocationListActivity;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingGetTaskActivity;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingPassagewayPickingActivity;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingPassagewaySowingScanAllActivity;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingPutGoodAllocationActivity;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingSimpleOperationActivity;
import org.junit.Test;

/** Pick and sow a batch from the home menu entry 拣货 / 边拣边播 (user single: rule 全扫描拣选, simple picking). */
public class PickingAndSowingTest extends AppTestCase {
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** Opens the entry, claims the location's task and pairs each waybill with a container, then starts. */
    private void claim(String... waybillsAndContainers) {
        phone.tap("拣货").tap("边拣边播").scan("PS0001AA0011");
        for (String code : waybillsAndContainers) phone.scan(code);
        phone.tap("开捡");
    }

    /** Picks the shown row: its location, the product once per piece, then each container. */
    private void pick(String location, String product, int qty, String... containers) {
        phone.scan(location);
        for (int i = 0; i < qty; i++) phone.scan(product);
        for (String c : containers) phone.scan(c);
    }

    @Test
    public void picksBatchOfTwoWaybillsToTheEnd() {
        signIn("single");
        claim("PSYD0001", "PSC001", "PSYD0002", "PSC002");
        // The claim is sent with rule PSR1 and one dt entry per waybill: two.
        assertEquals("PSR1", server.last("SwPickingNewAndroidWeb/SwPackingDetailOrListInsertNew").param.get("NewPickingTypeUkid").getAsString());
        assertEquals(2, server.last("SwPickingNewAndroidWeb/SwPackingDetailOrListInsertNew").param.getAsJsonArray("dt").size());
        assertEquals(PickingAndSowingSimpleOperationActivity.class, phone.top().getClass());
        // The first row's channel is shown, with 0/3 for its three pieces.
        assertEquals("1行 001~003", text("tv_channel"));
        assertNotNull(phone.find("0/3"));

        pick("PS0001AA0021", "6901234567890", 3, "PSC001", "PSC002");
        assertEquals("PSD90002", server.last("SwPickingNewAndroidWeb/PickingSaveNew").param.get("pickingDetailUkid").getAsString());
        // All three pieces of detail PSD90002 go into one save, and the screen moves on to the
        // next channel.
        assertEquals(3, server.last("SwPickingNewAndroidWeb/PickingSaveNew").param.get("qty").getAsInt());
        assertEquals("1行 004~006", text("tv_channel"));
        pick("PS0001AA0041", "6901234567891", 1, "PSC001");
        pick("PS0002AA0011", "6909999000011", 1, "PSC002");

        // The last save of the batch is flagged isCompleted.
        assertEquals(true, server.last("SwPickingNewAndroidWeb/PickingSaveNew").param.get("isCompleted").getAsBoolean());
        assertEquals(FinishedActivity.class, phone.top().getClass());
        assertEquals("拣选完成", text("tv_main_title"));
        // the batch is done: the location offers no task and the waybills are not offered again
        phone.tap("完成").tap("边拣边播").scan("PS0001AA0011");
        assertEquals(PickingAndSowingGetTaskActivity.class, phone.top().getClass());
        // With the batch finished the location offers no task, 开捡 stays disabled, and an already
        // claimed waybill is refused.
        assertFalse(phone.find("开捡").isEnabled());
        phone.scan("PSYD0001");
        assertNotNull(phone.find("该快递单号已被领取"));
    }

    @Test
    public void resumesPickingFromSavedProgress() {
        signIn("single");
        claim("PSYD0003", "PSC003");
        // Picks one of two pieces with no container scan, so the progress reads 1/2 and nothing is
        // sown yet.
        pick("PS0001AA0041", "6901234567891", 1);
        assertNotNull(phone.find("1/2"));
        phone.back();
        assertNull(phone.find("1/2"));

        phone.tap("边拣边播").scan("PS0001AA0011");
        assertEquals(PickingAndSowingSimpleOperationActivity.class, phone.top().getClass());
        assertNotNull(phone.find("1/2"));
        // Resuming restores the location step, so the next scan asked for is the product.
        assertEquals("扫商品", ((TextView) phone.find("et_code")).getHint().toString());
        phone.scan("6901234567891").scan("PSC003");
        // The resumed save carries both pieces, 1 before leaving plus 1 after, qty 2.
        assertEquals(2, server.last("SwPickingNewAndroidWeb/PickingSaveNew").param.get("qty").getAsInt());
        assertEquals(FinishedActivity.class, phone.top().getClass());
    }

    @Test
    public void picksInPassagewayAndSowsIntoContainers() {
        // User multi's first rule uses passageway picking, with sowing by product and container.
        signIn("multi").item("rv_list", 0); // user multi's rule: passageway picking, sowing by product and container
        claim("PSYD0001", "PSC001", "PSYD0002", "PSC002");
        assertEquals(PickingAndSowingPassagewayPickingActivity.class, phone.top().getClass());
        // Each location's pieces are confirmed with 确认 instead of container scans.
        phone.scan("PS0001AA0011").scan("6901234567890").scan("6901234567890").scan("6901234567890").tap("确认");
        phone.scan("PS0001AA0041").scan("6901234567891").tap("确认");

        // After the passageway the batch is flagged isBzNow 1 and the sowing screen opens with 0/3
        // sown.
        assertEquals("1", server.last("SwPickingNewAndroidWeb/updateBatchIsBzNow").param.get("isBzNow").getAsString());
        assertEquals(PickingAndSowingPassagewaySowingScanAllActivity.class, phone.top().getClass());
        assertNotNull(phone.find("0/3"));
        phone.scan("6901234567890").scan("PSC002");
        // Sowing one …890 into PSC002 sends detail PSD90002, one piece and that container's ukid.
        assertEquals("{\"pickingDetailUkid\":\"PSD90002\",\"sowNum\":1,\"containerUkid\":\"PSCU2\"}", server.last("SwPickingNewAndroidWeb/UpdatePickingListSowNum").param.toString());
        phone.scan("PSC001").scan("6901234567891").scan("PSC001");
        // Once everything is sown the flag goes back to 0.
        assertEquals("0", server.last("SwPickingNewAndroidWeb/updateBatchIsBzNow").param.get("isBzNow").getAsString());

        // the last location is in another passageway: picked on the simple screen, then the batch ends
        assertEquals(PickingAndSowingSimpleOperationActivity.class, phone.top().getClass());
        // The location outside the passageway is picked on the simple screen.
        phone.scan("PS0002AA0011").scan("6909999000011").tap("完成");
        assertEquals("拣选完成", text("tv_main_title"));
    }

    @Test
    public void shortageChangesLocationAndS2BatchEndsOnBufferLocation() {
        signIn("single");
        claim("PSYD0004", "PSC004");
        // This claim is sent with orderType S2.
        assertEquals("S2", server.last("SwPickingNewAndroidWeb/SwPackingDetailOrListInsertNew").param.get("orderType").getAsString());
        // 清零 declares the location empty, and 确认 opens the list of other locations for the
        // product.
        phone.scan("PS0001AA0011").tap("清零");
        assertNotNull(phone.find("确认没货"));
        phone.tap("确认");
        assertEquals(PickingAndSowingChangeLocationListActivity.class, phone.top().getClass());
        assertNotNull(phone.find("2行 004~006分 1层"));
        // The offered location is 2行 004~006分 1层, with 10 available.
        assertNotNull(phone.find("可用数：10"));
        phone.item("recycler_view", 0).tap("换位");
        // 换位 sends new location inventory PSLI4, and the screen moves to that channel.
        assertEquals("PSLI4", server.last("SwPickingNewAndroidWeb/ChangeLocationPickingSaveNew").param.get("newLocationInventoryUkid").getAsString());
        assertEquals("2行 004~006", text("tv_channel"));

        pick("PS0002AA0051", "6901234567890", 1, "PSC004");
        // The next pick is saved against PSLI4.
        assertEquals("PSLI4", server.last("SwPickingNewAndroidWeb/PickingSaveNew").param.get("locationInventoryUkid").getAsString());
        // An S2 batch then asks for a buffer location; an ordinary location is refused by toast.
        assertEquals(PickingAndSowingPutGoodAllocationActivity.class, phone.top().getClass());
        phone.scan("PS0001AA0011");
        assertEquals("该库位不是集货位", phone.toast());
        phone.scan("PSHC01AA0011");
        // The buffer location PSHC01AA0011 finishes the batch.
        assertEquals("拣选完成", text("tv_main_title"));
    }

    @Test
    public void refusesWrongCodesWhileClaiming() {
        signIn("single").tap("拣货").tap("边拣边播");
        // An 11-character code fails the 12-digit check.
        assertRefused("PS0001AA001", "你扫入条码位数不等于12位");
        phone.scan("PS0001AA0011");
        assertRefused("PSYD9999", "快递单号不存在");
        // PSYD0009 lies in another picking area.
        assertRefused("PSYD0009", "该快递单号不在同一个拣选库区");
        phone.scan("PSYD0001").scan("PSC001").scan("PSYD0002");
        // PSC001 is already paired with PSYD0001, so it is refused for the second waybill.
        assertRefused("PSC001", "该容器正在使用");
        assertRefused("PSC999", "容器不存在");
        // Pairs PSC002, then deletes the second row. The delete is sent with package PSP02 and one
        // row is left.
        phone.scan("PSC002").item("recycler_view", 1).tap("删除");
        assertEquals("PSP02", server.last("SePackageWeb/DeletePackageContainer").param.get("packageUkid").getAsString());
        assertEquals(1, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
    }

    @Test
    public void refusesWrongLocationAndProductWhilePicking() {
        signIn("single");
        claim("PSYD0003", "PSC003");
        // The location must match the shown row, so PS0001AA0011 is refused here.
        assertRefused("PS0001AA0011", "你扫入的库位任意码不正确");
        phone.scan("PS0001AA0051");
        // Only the row's product …891 is accepted.
        assertRefused("6901234567890", "你扫入的商品条码不正确");
        phone.scan("6901234567891").scan("6901234567891");
        assertRefused("PSC001", "你扫入的容器编码不在列表中");
        // After both pieces an unpaired container is refused, and the progress stays at 2/2.
        assertNotNull(phone.find("2/2"));
    }

    /** Scans a code, sees the warning dialog with the message and closes it. */
    private void assertRefused(String code, String message) {
        phone.scan(code);
        assertNotNull(message, phone.dialog());
        assertNotNull(message, phone.find(message));
        phone.tap("确定");
    }
}
