/*
 * Drives the review count. Choosing an area and confirming builds a task list, and the test reads
 * its query and the reserved check ids from the server. Locations, containers, products and counts
 * are scanned in a fixed order, and a count that differs from the system asks for confirmation.
 * Saved results land in the server's reviewChecks and stock tables, and leaving releases the check
 * still held.
 */
package com.sellenex.review_the_inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.base_view.CustomMaterialSpinner;
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.review_the_inventory.activity.ReviewTheInventoryGetTaskActivity;
import com.sellenex.review_the_inventory.activity.ReviewTheInventoryLocationDetailActivity;
import com.sellenex.review_the_inventory.activity.ReviewTheInventoryTaskDetailActivity;
import java.util.List;
import org.junit.Test;

/** The review count: generate the task list of one area, count its locations and save. */
public class ReviewTheInventoryTest extends AppTestCase {
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private String where() {
        // Reads the strWhere fragment of the last list request, which carries its filter and sort.
        return server.last("SmLocationCheckWeb/GetSmReViewCheckList").param.get("strWhere").getAsString();
    }

    /** Area A: location group V1 (no container) and V2 (container VC0001), counted in location order. */
    private void openAreaA() {
        // The first area row is area 501, as the query below shows.
        signIn("single").tap("库内").tap("复核盘点").tap("tv_area_id").item("recycler_view", 0);
        assertEquals(ReviewTheInventoryGetTaskActivity.class, phone.top().getClass());
        phone.tap("确定");
        assertEquals(ReviewTheInventoryTaskDetailActivity.class, phone.top().getClass());
        assertEquals(" AND T6.PICKING_AREA_UKID=501 ORDER BY T2.START_LOCATION_CODE", where());
        // Confirming the list assigns both checks, RC1 and RC2, to the user.
        assertEquals("RC1,RC2", server.last("SmLocationCheckWeb/UpdateReViewCheckCheckUserID").param.get("strWhere").getAsString());
    }

    @Test
    public void countsTwoLocationsOneWithADifferenceIntoOneCheck() {
        openAreaA();
        // V1 has no container, so product and count follow the location directly.
        phone.scan("V10101010031").scan("6901234567890").scan("10").tap("提交");
        assertEquals("0", ((SingleRowTextView) phone.find("tv_system_qty")).getCoreText());

        // V2 needs its container VC0001 between location and product.
        phone.scan("V10101020011").scan("VC0001").scan("6901234567891");
        phone.tap("库位详情");
        assertEquals(ReviewTheInventoryLocationDetailActivity.class, phone.top().getClass());
        assertEquals("5", text("tv_bad_number"));
        assertEquals("6", text("tv_last_number"));
        // The two counts 6 and -2 add up to 4, the LAST_CHECKED_QTY asserted below.
        phone.back().scan("6").scan("-2").tap("提交");
        assertNotNull(phone.find("盘点与系统数量相差-1，是否提交？"));
        phone.tap("是");

        List<JsonObject> checks = server.table("reviewChecks");
        // Both locations are saved into one check with status 10. It has one detail line each:
        // gain 0 for V1 and -1 for V2.
        assertEquals(1, checks.size());
        assertEquals("10", checks.get(0).get("CHECK_STATUS").getAsString());
        assertEquals("[0,-1]", gains(checks.get(0)));
        // Stock rows are matched on the JSON text of LOCATION_INVENTORY_UKID, which includes
        // quotes, hence "\"V102\"".
        assertEquals(4, server.table("stock").stream().filter(r -> String.valueOf(r.get("LOCATION_INVENTORY_UKID")).equals("\"V102\""))
                .findFirst().get().get("LAST_CHECKED_QTY").getAsInt());
        phone.back();
        assertTrue(phone.top() instanceof ReviewTheInventoryGetTaskActivity);
        // Leaving the finished list moves the check to status 20.
        assertEquals("20", server.table("reviewChecks").get(0).get("CHECK_STATUS").getAsString());
    }

    private static String gains(JsonObject check) {
        StringBuilder sb = new StringBuilder("[");
        // Joins the GAIN_QTY values in detail order. The length check adds a comma only once the
        // builder holds more than "[", e.g. gains 0 and -1 give [0,-1].
        check.getAsJsonArray("details").forEach(d -> sb.append(sb.length() > 1 ? "," : "").append(d.getAsJsonObject().get("GAIN_QTY")));
        return sb.append("]").toString();
    }

    @Test
    public void wrongLocationContainerOrProductIsRefusedAndLeavingReleasesTheRest() {
        openAreaA();
        // Counting starts at V1, so scanning V2's code first is refused.
        phone.scan("V10101020011");
        assertNotNull(phone.find("你扫入的库位任意码不正确"));
        // After 确定 the location stays open, and V2's product barcode is refused here.
        phone.tap("确定").scan("V10101010011").scan("6901234567891");
        assertNotNull(phone.find("你扫入的商品条码不正确"));
        phone.tap("确定").scan("6901234567890").scan("10").tap("提交");

        // VC0002 is not V2's container.
        phone.scan("V10101020011").scan("VC0002");
        assertNotNull(phone.find("你扫入的容器编码不正确"));
        phone.tap("确定").back();
        phone.tap("退出");
        JsonObject release = server.last("SmLocationCheckWeb/UpdateReViewCheckCheckUserID").param;
        // 退出 sends only RC2, with userID and checkFlag both 0.
        assertEquals("{\"strWhere\":\"RC2\",\"userID\":\"0\",\"checkFlag\":\"0\"}", release.toString());
        // The first check still moves to status 20.
        assertEquals("20", server.table("reviewChecks").get(0).get("CHECK_STATUS").getAsString());
        assertTrue(phone.top() instanceof ReviewTheInventoryGetTaskActivity);
    }

    @Test
    public void eachSortSendsItsOwnOrder() {
        signIn("single").tap("库内").tap("复核盘点");
        CustomMaterialSpinner order = (CustomMaterialSpinner) phone.find("tv_order");
        // The sort spinner starts at 库位码.
        assertEquals("库位码", order.getText().toString());
        order.expand();
        // the open list leaves out the chosen item: 损益数, 创建时间, 可用数
        order.getListView().performItemClick(null, 2, 2);
        assertEquals("可用数", order.getText().toString());
        phone.tap("确定");
        // 可用数 filters on negative available and positive frozen quantity, sorted by frozen
        // quantity descending.
        assertEquals(" AND T1.QTY_AVAILABLE<0 AND T1.QTY_CHECK_FROZEN>0 ORDER BY  T1.QTY_CHECK_FROZEN DESC", where());
        // The first task shown is product 6901234567891.
        assertEquals("6901234567891", ((BoxTextView) phone.find("tv_box_product_code")).getBoxText());
    }
}
