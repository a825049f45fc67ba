package com.sellenex.picking_and_sowing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import com.sellenex.AppTestCase;
import com.sellenex.base_business.finishActivity.FinishedActivity;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingGetTaskActivity;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingSimpleOperationActivity;
import org.junit.Test;

/** Job 1: pick and sow a batch from the home menu entry 拣货 / 边拣边播 (user single: rule 全扫描拣选, simple picking). */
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
        assertEquals("PSR1", server.last("SwPickingNewAndroidWeb/SwPackingDetailOrListInsertNew").param.get("NewPickingTypeUkid").getAsString());
        assertEquals(2, server.last("SwPickingNewAndroidWeb/SwPackingDetailOrListInsertNew").param.getAsJsonArray("dt").size());
        assertEquals(PickingAndSowingSimpleOperationActivity.class, phone.top().getClass());
        assertEquals("1行 001~003", text("tv_channel"));
        assertNotNull(phone.find("0/3"));

        pick("PS0001AA0021", "6901234567890", 3, "PSC001", "PSC002");
        assertEquals("PSD90002", server.last("SwPickingNewAndroidWeb/PickingSaveNew").param.get("pickingDetailUkid").getAsString());
        assertEquals(3, server.last("SwPickingNewAndroidWeb/PickingSaveNew").param.get("qty").getAsInt());
        assertEquals("1行 004~006", text("tv_channel"));
        pick("PS0001AA0041", "6901234567891", 1, "PSC001");
        pick("PS0002AA0011", "6909999000011", 1, "PSC002");

        assertEquals(true, server.last("SwPickingNewAndroidWeb/PickingSaveNew").param.get("isCompleted").getAsBoolean());
        assertEquals(FinishedActivity.class, phone.top().getClass());
        assertEquals("拣选完成", text("tv_main_title"));
        // the batch is done: the location offers no task and the waybills are not offered again
        phone.tap("完成").tap("边拣边播").scan("PS0001AA0011");
        assertEquals(PickingAndSowingGetTaskActivity.class, phone.top().getClass());
        assertFalse(phone.find("开捡").isEnabled());
        phone.scan("PSYD0001");
        assertNotNull(phone.find("该快递单号已被领取"));
    }

    @Test
    public void resumesPickingFromSavedProgress() {
        signIn("single");
        claim("PSYD0003", "PSC003");
        pick("PS0001AA0041", "6901234567891", 1);
        assertNotNull(phone.find("1/2"));
        phone.back();
        assertNull(phone.find("1/2"));

        phone.tap("边拣边播").scan("PS0001AA0011");
        assertEquals(PickingAndSowingSimpleOperationActivity.class, phone.top().getClass());
        assertNotNull(phone.find("1/2"));
        assertEquals("扫商品", ((TextView) phone.find("et_code")).getHint().toString());
        phone.scan("6901234567891").scan("PSC003");
        assertEquals(2, server.last("SwPickingNewAndroidWeb/PickingSaveNew").param.get("qty").getAsInt());
        assertEquals(FinishedActivity.class, phone.top().getClass());
    }
}
