/*
 * Drives relay picking against the test server, with the area chosen by scanning a location code.
 * Containers join the task list in two ways: an empty container is paired with a scanned waybill,
 * or a handed-over container brings its own waybill. 开捡 inserts the whole list in one call.
 * Helpers read the list straight from its adapter. The tests also cover replacing the list with
 * the whole vehicle, deleting a row, and keeping relay and 边拣边播 progress apart when tasks are
 * resumed.
 */
package com.sellenex.picking_and_sowing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.picking_and_sowing.adapter.PickingAndSowingScanDataAdapter;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingScanDataItem;
import com.sellenex.picking_and_sowing.activity.relay_picking.RelayPickingPassagewayPickingActivity;
import com.sellenex.picking_and_sowing.activity.relay_picking.RelayPickingSimpleOperationActivity;
import org.junit.Test;

/** Relay picking (拣货 / 接力拣选): containers handed over by the previous picker, or new ones paired with a waybill. */
public class RelayPickingTest extends AppTestCase {
    /**
     * Counts adapter items rather than laid-out views, so rows off screen are included.
     */
    private int rows() {
        return ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount();
    }

    /** The waybill and container of the listed task n. */
    private String task(int n) {
        // Casts to PickingAndSowingScanDataAdapter to read the bean behind row n. The result reads
        // waybill first, e.g. "PRYD0001 PSC007".
        PickingAndSowingScanDataItem item = ((PickingAndSowingScanDataAdapter) ((RecyclerView) phone.find("recycler_view")).getAdapter()).getItem(n);
        return item.getOUT_SID() + " " + item.getCONTAINER_ID();
    }

    @Test
    public void picksHandedOverAndNewContainersToTheEnd() {
        signIn("single").tap("拣货").tap("接力拣选").scan("PS0001AA0011");
        // Relay picking asks for picking details with pickingType R.
        assertEquals("R", server.last("SwPickingNewAndroidWeb/GetPickingDetailSetNewByAndroidNew").param.get("pickingType").getAsString());
        assertEquals("边拣边播A区", ((TextView) phone.find("tv_picking_area").findViewById(com.sellenex.picking_and_sowing.R.id.tv_content)).getText().toString());
        phone.scan("PSC007").scan("PRYD0001"); // an empty container takes a waybill
        phone.scan("PSC008"); // a handed-over container brings its waybill
        assertEquals(2, rows());
        assertEquals("PRYD0001 PSC007", task(0));
        assertEquals("PRYD0002 PSC008", task(1));

        phone.tap("开捡");
        // Both listed containers go to the server together in the dt array of a single insert
        // call.
        assertEquals(2, server.last("SwPickingNewAndroidWeb/SwRelayChooseInsertNew").param.getAsJsonArray("dt").size());
        assertEquals(RelayPickingSimpleOperationActivity.class, phone.top().getClass());
        phone.scan("PS0001AA0011").scan("6901234567890").scan("PSC007");
        // Saves made from the relay screen carry isJLJX true.
        assertTrue(server.last("SwPickingNewAndroidWeb/PickingSaveNew").param.get("isJLJX").getAsBoolean());
        phone.scan("PS0001AA0041").scan("6901234567891").scan("PSC007");
        // Scanning the same barcode twice before the container makes one save with qty 2, as the
        // next assertion checks.
        phone.scan("PS0002AA0011").scan("6909999000011").scan("6909999000011").scan("PSC008");
        assertEquals(2, server.last("SwPickingNewAndroidWeb/PickingSaveNew").param.get("qty").getAsInt());
        assertEquals("拣选完成", ((TextView) phone.find("tv_main_title")).getText().toString());
    }

    @Test
    public void wholeVehicleSwitchReplacesTheListedTasks() {
        signIn("single").tap("拣货").tap("接力拣选").scan("PS0001AA0011");
        phone.scan("PSC007").scan("PRYD0009");
        // An unknown waybill opens a dialog that must be dismissed with 确定 before the next scan.
        // The failed pair adds no row.
        assertNotNull(phone.find("快递单号不存在"));
        phone.tap("确定").scan("PRYD0001");
        assertEquals(1, rows());

        // tv_switch asks before clearing anything.
        phone.tap("tv_switch");
        assertNotNull(phone.find("是否删除已有记录"));
        phone.tap("确认删除");
        // Confirming deletes every listed container of area PSA1 on the server and empties the
        // list.
        assertEquals("PSA1", server.last("SePackageWeb/DeletePackageContainerJLALL").param.get("pickingAreaUkid").getAsString());
        assertEquals(0, rows());
        phone.scan("PSC001");
        // After the switch, a container scan sends isGetAll as the string "true". The row that
        // comes back is PSC008 with its waybill, not the scanned PSC001.
        assertEquals("true", server.last("SwPickingNewAndroidWeb/RelayPickingSacanContainer").param.get("isGetAll").getAsString());
        assertEquals(1, rows());
        assertEquals("PRYD0002 PSC008", task(0));

        phone.item("recycler_view", 0).tap("删除");
        // Deleting a row sends that task's packageUkid, PRP02 for the PSC008 task, to the
        // single-row delete call.
        assertEquals("PRP02", server.last("SePackageWeb/DeletePackageContainerJL").param.get("packageUkid").getAsString());
        assertEquals(0, rows());
    }

    @Test
    public void resumingRelayTaskKeepsPickAndSowProgress() {
        signIn("single").tap("拣货").tap("边拣边播").scan("PS0001AA0011").scan("PSYD0003").scan("PSC003").tap("开捡");
        phone.scan("PS0001AA0041").scan("6901234567891");
        // The 1/2 counter shows the 边拣边播 task has progress that must survive the relay steps
        // below.
        assertNotNull(phone.find("1/2"));
        // This rule applies to relay picking and leads to the passageway screen instead of the
        // simple one.
        phone.back().tap("接力拣选").tap("拣选规则").tap("通道拣货 扫商品和容器播种");
        phone.scan("PS0001AA0011").scan("PSC007").scan("PRYD0001").tap("开捡");
        assertEquals(RelayPickingPassagewayPickingActivity.class, phone.top().getClass());
        // The passageway screen's title reads 边拣边播 even though it was entered from 接力拣选.
        assertEquals("边拣边播", ((TextView) phone.find("title_text")).getText().toString());

        phone.back().tap("接力拣选").scan("PS0001AA0011");
        // Scanning the same location again in 接力拣选 returns to the unfinished passageway task.
        assertEquals(RelayPickingPassagewayPickingActivity.class, phone.top().getClass());
        phone.back().tap("边拣边播").scan("PS0001AA0011");
        // 边拣边播 still shows 1/2, so resuming the relay task did not overwrite it.
        assertNotNull(phone.find("1/2"));
    }
}
