/*
 * Checks 2B集货. A scanned waybill fills the express row, and a collection location code then ties
 * that package to the location on the server. The row's right type is read after each step. A
 * later 复核 scan of the location shows the package waiting there.
 */
package com.sellenex.shelves_number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.base_view.textView.SingleRowTextView;
import org.junit.Test;

/** 2B consolidation, a package's waybill onto a collection location; an unknown waybill refused. */
public class GoodsCollectionTest extends AppTestCase {
    private SingleRowTextView row(String id) {
        return (SingleRowTextView) phone.find(id);
    }

    @Test
    public void putsAPackageOntoACollectionLocation() {
        signIn("single").tap("出库").tap("2B集货").scan("SF1000000003");
        assertEquals("SF1000000003", row("tv_express_code").getCoreText());
        // getRightType is 2 after a valid waybill, and 1 after the collection completes or a
        // waybill is refused.
        assertEquals(2, row("tv_express_code").getRightType());
        phone.scan("SN0001JH0021");
        assertEquals("集货完成", phone.toast());
        // The package key sent for SF1000000003 is 81003.
        assertEquals("81003", server.last("SwPickingNewAndroidWeb/ScanLocation").param.get("PACKAGE_UKID").getAsString());
        assertEquals(1, row("tv_express_code").getRightType());

        // the package now waits for its re-check there
        phone.back().tap("复核").scan("SN0001JH0021");
        assertEquals(1, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
        // BG0003 is the package just collected, now listed for re-check.
        assertNotNull(phone.find("BG0003"));
    }

    @Test
    public void refusesAnUnknownWaybillAndAnUnknownLocation() {
        signIn("single").tap("出库").tap("2B集货").scan("SF9999999999");
        assertEquals("面单号不存在", phone.toast());
        assertEquals(1, row("tv_express_code").getRightType());
        // An unknown location keeps the waybill, so the type stays 2.
        phone.scan("SF1000000003").scan("SN0001XX0011");
        assertEquals("集货位不存在", phone.toast());
        assertEquals(2, row("tv_express_code").getRightType());
    }
}
