/*
 * Walks one free move-down: a scanned location, a product on it, then two transit containers each
 * given a quantity. It checks the saved request, the stock left and the put-away screen it leads
 * to. Quantities are confirmed by an editor action because Phone.type only sets text.
 */
package com.sellenex.whole_storage;

import static com.sellenex.whole_storage.MoveTaskDownTest.stock;
import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.whole_storage.activity.PutAwayActivity;
import org.junit.Test;

/** A free move-down from a location into transit containers, then on to put-away. */
public class CustomMoveStorageTest extends AppTestCase {
    /**
     * The cast fails unless the id names a SingleRowTextView.
     */
    private String row(String id) {
        return ((SingleRowTextView) phone.find(id)).getCoreText();
    }

    /** Taps the quantity field, types and presses Enter. */
    private void quantity(String qty) {
        // Phone.type sets the text and settles but presses no Enter, so the next line sends
        // IME_ACTION_DONE to the inner EditText and settle then runs the looper until the reply is
        // handled.
        phone.type("sold_out_quantity", qty);
        ((SingleRowEditView) phone.find("sold_out_quantity")).getEt_editText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        phone.settle();
    }

    @Test
    public void takesStockDownIntoTwoContainersAndOpensPutAway() throws Exception {
        signIn("single").tap("库内").tap("移货下架");
        phone.scan("WS0002AA0011");
        // Scanning the group's first code shows its last code, WS0002AA0021, as the end of the
        // range.
        assertEquals("WS0002AA0021", row("location_end_code"));
        phone.scan("B01-0011");
        assertEquals("优品货主", ((SingleChooseTextView) phone.find("owner_id")).getChooseText());
        assertEquals("8", row("system_quantity"));
        phone.scan("WT0003");
        quantity("3");
        phone.scan("WT0001");
        quantity("2");
        assertEquals(2, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());

        phone.tap("保存");
        assertEquals("下架成功", phone.toast());
        JsonObject saved = server.last("SwPickingNewAndroidWeb/CustomMoveSave").param;
        assertEquals("82003", saved.get("locationInventoryUkid").getAsString());
        assertEquals(2, saved.getAsJsonArray("_dt").size());
        // 8 in stock less 3 and 2 taken leaves 3.
        assertEquals(3, stock(server, "WS0002AA0011", "B01-0011"));

        phone.tap("上架");
        assertEquals(PutAwayActivity.class, phone.top().getClass());
        // Put-away opens on the first container taken down, WT0003, with its 3.
        assertEquals("WT0003", ((TextView) phone.find("container_code")).getText().toString());
        assertEquals("3", ((TextView) phone.find("total_qty")).getText().toString());
    }
}
