/*
 * Drives a 2B receiving count from the home menu to the finished save. The test signs in, uses
 * `choose` to pick owner, type and supplier, scans a container, and uses `count` once per product
 * before tapping finish. The helpers must run in screen order, because each one acts on whatever
 * screen is on top of `phone`. The assertions check request parameters recorded by `server` and
 * the quantity text of the list rows.
 */
package com.sellenex.shelves_number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.shelves_number.R;
import com.sellenex.home.activity.FunctionSubListActivity;
import com.sellenex.shelves_number.activity.in_storage.ShelvesNumberChooseTypeActivity;
import com.sellenex.shelves_number.activity.in_storage.ShelvesNumberPurchaseScanNumberActivity;
import org.junit.Test;

/** 2B receiving count of a purchase from the home menu entry. */
public class ShelvesNumberCountTest extends AppTestCase {
    /** Taps a chooser row (its click is on the inner row, not the custom view). */
    private void choose(String id, int row) {
        ((ViewGroup) phone.find(id)).findViewById(R.id.ll_item).performClick();
        // Settling first lets the chooser list appear before `phone.item` taps a row in it.
        phone.settle();
        phone.item("recycler_view", row);
    }

    /** Scans a product bar code and types the count on the keypad. */
    private void count(String code, String qty) {
        phone.scan(code);
        // Each character becomes its own key tap, so "12" taps "1" and then "2".
        for (char c : qty.toCharArray()) phone.tap(String.valueOf(c));
        phone.tap("确定");
    }

    private String row(int n) {
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        // Row `n` must be bound on screen, or `findViewHolderForAdapterPosition` returns null.
        return ((TextView) list.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.tv_number)).getText().toString();
    }

    @Test
    public void countsAPurchaseOfTwoProducts() {
        signIn("single").tap("入库").tap("2B入库点数");
        choose("tv_owner", 0);
        choose("tv_type", 0);
        // Next stays disabled while owner and type are chosen but no supplier is.
        assertFalse(phone.find("下一步").isEnabled());
        choose("tv_supplier", 1);
        assertEquals("南方饮品供应商", ((TextView) phone.find("tv_supplier").findViewById(R.id.tv_content)).getText().toString());
        phone.tap("下一步");
        assertEquals(ShelvesNumberPurchaseScanNumberActivity.class, phone.top().getClass());

        phone.scan("SNC001");
        // Supplier row 1 reaches the container scan as supplierID "SP02".
        assertEquals("SP02", server.last("SwPickingNewAndroidWeb/ReceiptScanContainer").param.get("supplierID").getAsString());
        count("6901234567890", "5");
        count("6901234567891", "3");
        count("6901234567890", "2");
        // The same bar code counted twice merges into one row: 5 + 2 = 7.
        assertEquals("7件", row(0));
        assertEquals("3件", row(1));

        phone.tap("完成");
        assertEquals("点数完成", phone.toast());
        assertEquals(FunctionSubListActivity.class, phone.top().getClass());
        assertEquals("SNC001", server.last("SwPickingNewAndroidWeb/SaveReceipt").param.get("containerID").getAsString());
        // the saved count is no longer resumed
        phone.tap("2B入库点数");
        // After a finished count, the entry opens the chooser again instead of resuming the count.
        assertEquals(ShelvesNumberChooseTypeActivity.class, phone.top().getClass());
    }
}
