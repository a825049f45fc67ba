/*
 * Generates move-down tasks, then works them on the task screen: each task names a location, a
 * product and a left quantity, and scanning location, product, quantity and container in that
 * order takes goods into a container. Stock is read back through stock, which the other tests in
 * this package import. A third test changes task type and sort through the spinners before
 * generating.
 */
package com.sellenex.whole_storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.KeyEvent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.sellenex.AppTestCase;
import com.sellenex.stub.server.StubServer;
import com.sellenex.whole_storage.activity.MoveTakeDownActivity;
import com.sellenex.whole_storage.activity.MoveTaskDownShelvesSEQActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.Test;

/** Generating move-down tasks and taking their stock off one location into transit containers. */
public class MoveTaskDownTest extends AppTestCase {
    /** The stand-in's stock of a product on a location (the shared stock table). */
    @SuppressWarnings("unchecked")
    static int stock(StubServer server, String location, String product) throws Exception {
        // Reaches the server's private data field and its table method by reflection, so a rename
        // there throws in every caller; that is why callers declare throws Exception.
        Field f = StubServer.class.getDeclaredField("data");
        f.setAccessible(true);
        Object data = f.get(server);
        Method table = data.getClass().getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        int qty = 0;
        // Sums QTY over every matching row, so two rows of one product on one location holding 4
        // and 2 give 6; with no match the result is 0.
        for (JsonObject r : (List<JsonObject>) table.invoke(data, "stock")) {
            // String.valueOf of a Gson string element gives its JSON text with quotes, so the
            // codes are quoted before comparing; an absent field prints as null and never matches.
            if (String.valueOf(r.get("LOCATION_CODE")).equals("\"" + location + "\"") && String.valueOf(r.get("PRODUCT_CODE")).equals("\"" + product + "\"")) qty += r.get("QTY").getAsInt();
        }
        return qty;
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** Scans the location and the product, types the quantity and presses Enter, then scans the new container. */
    private void takeDown(String product, String qty, String container) {
        // The task accepts WS0001AA0021 for the location whose stock rows are counted under
        // WS0001AA0011.
        phone.scan("WS0001AA0021");
        putInto(product, qty, container);
    }

    /** Scans the product, types the quantity and presses Enter, then scans the new container (the location already scanned). */
    private void putInto(String product, String qty, String container) {
        phone.scan(product).type("move_down_qty", qty);
        // The Enter key reaches the view without a settle; the container scan that follows
        // settles.
        phone.find("move_down_qty").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        phone.scan(container);
    }

    @Test
    public void takesTwoTasksDownFromOneLocation() throws Exception {
        signIn("single").tap("库内").tap("生成移库下架任务");
        assertNotNull(phone.find("一区/移库A"));
        phone.tap("生成任务");
        // The exact query tail the generate button sends: filters on the two area ids, ordered by
        // create date, then start location.
        assertEquals(" AND T3.PICKING_AREA_UKID='1' AND T.PICKING_AREA_UKID='11' ORDER BY T.CREATE_DATE,T2.START_LOCATION_CODE",
                server.last("SmLocationTransferWeb/GetSmMoveTaskList").param.get("strSEQ").getAsString());
        assertEquals(MoveTaskDownShelvesSEQActivity.class, phone.top().getClass());
        assertEquals("1行001~003分", text("location_code"));
        assertEquals("1层", text("location_floor"));
        assertEquals("6901234567890", text("product_code"));
        // 10 left of the first product; taking 4 below leaves 6 on the location.
        assertEquals("10", text("left_qty"));

        takeDown("6901234567890", "4", "WT0001");
        assertEquals(1, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
        phone.tap("保存");
        JsonObject saved = server.last("SmLocationTransferWeb/MoveTaskTransferInsert").param;
        assertEquals("WT0001", saved.get("transferContainerID").getAsString());
        assertEquals(4, saved.get("transferQty").getAsInt());
        assertEquals(6, stock(server, "WS0001AA0011", "6901234567890"));
        // After a save the screen moves on to the next task, the second product.
        assertEquals("6901234567891", text("product_code"));

        takeDown("6901234567891", "6", "WT0002");
        phone.tap("保存");
        assertEquals(0, stock(server, "WS0001AA0011", "6901234567891"));
        // With the last task saved, the screen returns to MoveTakeDownActivity.
        assertEquals(MoveTakeDownActivity.class, phone.top().getClass());
    }

    @Test
    public void refusesATakedownOverTheStockSpreadOverTwoContainers() {
        signIn("single").tap("库内").tap("生成移库下架任务").tap("生成任务");
        takeDown("6901234567890", "4", "WT0001");
        putInto("6901234567890", "7", "WT0002"); // 4 + 7 > the 10 in stock
        assertNotNull(phone.find("你所输入的下架的总数量大于系统数量"));
        // The second entry was refused, so only the first container's row stays.
        assertEquals(1, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
    }

    /** Picks the n-th row of a spinner's drop-down (the row of the shown choice is left out of it). */
    private void choose(String spinner, int row) {
        ((MaterialSpinner) phone.find(spinner)).getListView().performItemClick(null, row, row);
        // performItemClick does not run the looper; settle lets the spinner's listener update the
        // labels.
        phone.settle();
    }

    @Test
    public void aChosenTypeKeepsTheLocationSortAndTheProductSortNeedsASkuCount() {
        signIn("single").tap("库内").tap("生成移库下架任务");
        choose("type_id", 1);
        assertEquals("补货移库", ((MaterialSpinner) phone.find("type_id")).getText().toString());
        // With the shown sort left out of the list, row 0 is the other sort, the one that asks for
        // an SKU count.
        choose("asc_type", 0);
        assertEquals("SKU数", text("addition_label"));
        phone.tap("生成任务");
        assertNotNull(phone.find("请输入SKU数"));
        // Closes the prompt; no task screen was opened.
        phone.tap("确定");

        choose("asc_type", 0); // back to 库位码
        phone.tap("生成任务");
        assertEquals(MoveTaskDownShelvesSEQActivity.class, phone.top().getClass());
        // With the location sort back, generating goes through and sends a product count of 0.
        assertEquals(0, server.last("SmLocationTransferWeb/GetSmMoveTaskList").param.get("productCount").getAsInt());
    }
}
