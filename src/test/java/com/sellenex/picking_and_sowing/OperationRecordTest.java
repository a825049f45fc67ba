/*
 * Checks the 拣选记录 screen, which shows SKU and piece progress. It is read once before any pick and
 * once after the first detail is picked.
 */
package com.sellenex.picking_and_sowing;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.sellenex.AppTestCase;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingSimpleOperationActivity;
import org.junit.Test;

/** A batch's picking progress (拣选记录) from the picking screen's 记录 button. */
public class OperationRecordTest extends AppTestCase {
    /**
     * Text of the TextView with this id.
     */
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void showsSkuAndQuantityProgressOfTheBatch() {
        signIn("single").tap("拣货").tap("边拣边播").scan("PS0001AA0011");
        // Claims two waybills with a container each, starts picking, then opens the record.
        phone.scan("PSYD0001").scan("PSC001").scan("PSYD0002").scan("PSC002").tap("开捡").tap("记录");
        assertEquals("拣选记录", text("title_text"));
        // No picks yet: 0 of the batch's 3 SKUs and 0 of its 5 pieces.
        assertEquals("0/3", text("tv_sku_progress"));
        assertEquals("0/5", text("tv_product_progress"));

        phone.back();
        assertEquals(PickingAndSowingSimpleOperationActivity.class, phone.top().getClass());
        // Picks the first detail: its location, three pieces of …890, then both containers.
        phone.scan("PS0001AA0011").scan("6901234567890").scan("6901234567890").scan("6901234567890").scan("PSC001").scan("PSC002");
        phone.tap("记录");
        // The record is read for the same batch that the pick was saved to.
        assertEquals(server.last("SwPickingNewAndroidWeb/PickingSaveNew").param.get("pickingBatchUkid").getAsString(),
                server.last("SePackageWeb/GetPickingSumQtyOrSumSkuCount").param.get("pickingBatchUkid").getAsString());
        assertEquals("1/3", text("tv_sku_progress"));
        // One SKU of three and three pieces of five are now picked.
        assertEquals("3/5", text("tv_product_progress"));
    }
}
