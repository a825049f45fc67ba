/*
 * Walks single-product packing of one batch. The first waybill scanned leads to the picking
 * shortage report, where the short waybill is scanned and put into a container. The detail
 * screen's counts are then checked, the shortage orders are viewed, and the batch is finished.
 * `title` and `core` read the screen state that each step is checked against.
 */
package com.sellenex.single_packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import com.sellenex.AppTestCase;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.activity.single_product_packing.SingleProductPackagingDetailActivity;
import com.sellenex.single_packing.activity.single_product_packing.SingleProductPackagingStartActivity;
import org.junit.Test;

/** Single-product packing of batch PBD2411001 (two picked waybills, one picking shortage to report). */
public class SingleProductPackingTest extends AppTestCase {
    private String title() {
        return ((TextView) phone.find("title_text")).getText().toString();
    }

    private String core(String id) {
        return ((SingleRowTextView) phone.find(id)).getCoreText();
    }

    @Test
    public void reportsTheShortageAndPacksTheBatch() {
        signIn("single").tap("出库").tap("单品包装");
        phone.scan("SF1100001");
        // A batch with a picking shortage opens the report screen before packing can start.
        assertEquals("拣选少料提报", title());
        phone.scan("SF1100003");
        // Scanning the short waybill looks up package 82003, and "1/2" shows the report's
        // progress.
        assertEquals("82003", server.last("SwPickingNewAndroidWeb/GetYcList").param.get("packageUkid").getAsString());
        assertNotNull(phone.find("1/2"));
        phone.scan("SPC01");
        // The report is saved with the scanned container SPC01.
        assertEquals("SPC01", server.last("SwPickingNewAndroidWeb/SePackageDpYcSave").param.get("containId").getAsString());
        assertEquals("少料提报完成", phone.toast());

        assertEquals(SingleProductPackagingDetailActivity.class, phone.top().getClass());
        assertEquals("SF1100001", core("tv_express_code"));
        assertEquals("PBD2411001", core("tv_batch_code"));
        // The batch holds 3 orders: 1 is short and 2 are left to pack.
        assertEquals("3", core("tv_batch_total_number"));
        assertEquals("1", core("tv_picking_less"));
        assertEquals("2", core("tv_order_number"));
        phone.tap("查看少料订单");
        assertEquals("拣选少料订单", title());
        assertNotNull(phone.find("SPC01"));
        phone.back().tap("结束").tap("确认完成");
        // Confirming the finish saves the whole print batch 81001 and returns to the start screen.
        assertEquals("81001", server.last("SwPickingNewAndroidWeb/PackageDPSave").param.get("printBatchUkid").getAsString());
        assertEquals("包装成功", phone.toast());
        assertEquals(SingleProductPackagingStartActivity.class, phone.top().getClass());

        phone.scan("SF1100002");
        // Any waybill of a packed batch is then refused.
        assertNotNull(phone.find("该波次已包装完成"));
    }
}
