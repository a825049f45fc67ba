/*
 * Opens the re-check on a collection location and walks its refusals: an unknown location, a
 * product not in the package, and a count over the plan. It then clears a checked line, so zero is
 * sent to the server.
 */
package com.sellenex.shelves_number;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.sellenex.AppTestCase;
import org.junit.Test;

/** The re-check's rules: unknown location, product not in the package, count over plan, clearing a line. */
public class SecondCheckRulesTest extends AppTestCase {
    @Test
    public void refusesWhatIsNotInThePackageAndClearsALine() {
        signIn("single").tap("出库").tap("复核").scan("SN0009XX0011");
        assertEquals("集货位不存在", phone.toast());
        // Picks the first package on the location and chooses counting by scanning.
        phone.scan("SN0001JH0011").item("recycler_view", 0).tap("扫码复核");

        phone.scan("6909999000011");
        assertEquals("不是退货单中的商品", phone.toast());
        phone.scan("6901234567890");
        assertEquals("计划：2", ((TextView) phone.find("tv_product_plan_number")).getText().toString());
        // 3 exceeds the plan of 2 and is refused.
        phone.tap("3").tap("确定");
        assertEquals("数量不能大于计划数", phone.toast());
        // × clears the typed count before 2 is entered.
        phone.tap("×").tap("2").tap("确定");
        assertEquals("2/2件", ((TextView) phone.find("tv_number")).getText().toString());

        phone.item("recycler_view", 0).tap("删除");
        // 删除 on the line sends LOCATION_QTY 0 and resets the counter to 0/2件.
        assertEquals(0, server.last("SwPickingNewAndroidWeb/UpdateDetailQty").param.get("LOCATION_QTY").getAsInt());
        assertEquals("0/2件", ((TextView) phone.find("tv_number")).getText().toString());
    }
}
