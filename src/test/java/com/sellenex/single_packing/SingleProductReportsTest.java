/*
 * Goes through the lock, cancel and packing-shortage reports of one batch in the order the app
 * opens them. Each report is saved through `SePackageDpYcSave`, and `saved` reads one field of the
 * latest such request. The refused scans are checked in between: a wrong waybill, a taken
 * container and a waybill from another batch.
 */
package com.sellenex.single_packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import com.sellenex.AppTestCase;
import com.sellenex.base_view.textView.SingleRowTextView;
import org.junit.Test;

/** Single-product packing's reports on batch PBD2411002: lock, cancel and packing shortage, and the scans they refuse. */
public class SingleProductReportsTest extends AppTestCase {
    private String title() {
        return ((TextView) phone.find("title_text")).getText().toString();
    }

    private String core(String id) {
        return ((SingleRowTextView) phone.find(id)).getCoreText();
    }

    private String saved(String field) {
        // This returns one field of the latest report save, as a string.
        return server.last("SwPickingNewAndroidWeb/SePackageDpYcSave").param.get(field).getAsString();
    }

    @Test
    public void lockCancelAndPackingShortageReports() {
        signIn("single").tap("出库").tap("单品包装");
        phone.scan("SF1100011");
        assertEquals("锁定提报", title());
        phone.scan("SF1100099");
        // A waybill outside the report is refused with a dialog.
        assertNotNull(phone.find("你扫入的快递单号有误"));
        phone.tap("确定").scan("SF1100013").scan("SPC09");
        // A container that is already taken is refused, and SPC02 is accepted next.
        assertNotNull(phone.find("容器已被占用"));
        phone.tap("确定").scan("SPC02");
        assertEquals("82013", saved("packageUkid"));

        // After the lock report, the cancel report opens by itself.
        assertEquals("作废提报", title());
        phone.scan("SPC02");
        assertEquals("82014", saved("packageUkid"));
        assertEquals("作废提报完成", phone.toast());

        assertEquals("单品包装", title());
        // The packing screen counts one locked order and one cancelled order.
        assertEquals("1", core("tv_order_lock"));
        assertEquals("1", core("tv_order_cancel"));
        phone.tap("提报少料").tap("提报少料");
        assertEquals("少料提报", title());
        phone.scan("SF1100001");
        // A waybill from another batch is refused.
        assertNotNull(phone.find("该单不在此波次中"));
        phone.tap("确定").scan("SF1100012").scan("SPC01").tap("提报");
        assertEquals("82012", saved("packageUkid"));
        phone.tap("不提报");
        // After the report, one order shows as short and one as left to pack.
        assertEquals("1", core("tv_packing_less"));
        assertEquals("1", core("tv_order_number"));
        phone.tap("结束").tap("确认完成");
        assertEquals("包装成功", phone.toast());
    }
}
