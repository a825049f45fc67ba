package com.sellenex.shelves_number;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.home.activity.FunctionSubListActivity;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;

/** Replenishing a package checked short, from two stock locations. */
public class SecondPickingTest extends AppTestCase {
    private RecyclerView list() {
        return (RecyclerView) phone.find("recycler_view");
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The list row whose quantity reads text (the shared stock also holds other modules' rows). */
    private int row(String text) {
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            list().scrollToPosition(i);
            phone.settle();
            if (((TextView) list().findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_number)).getText().toString().equals(text)) return i;
        }
        return -1;
    }

    /** The one stock row the last BLSave took from. */
    private JsonObject takenFrom() {
        String ukid = server.last("SwPickingNewAndroidWeb/BLSave").param.get("LOCATION_INVENTORY_UKID").getAsString();
        List<JsonObject> rows = server.table("stock").stream()
                .filter(r -> r.has("LOCATION_INVENTORY_UKID") && ukid.equals(r.get("LOCATION_INVENTORY_UKID").getAsString())).collect(Collectors.toList());
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private void repair(int row) {
        list().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_repair).performClick();
        phone.settle();
    }

    @Test
    public void replenishesTheShortLineFromTwoLocations() {
        signIn("single").tap("出库").tap("补料").scan("SN0001JH0021");
        assertEquals("940", server.last("SwPickingNewAndroidWeb/GetToBPackageListByLocation").param.get("status").getAsString());
        phone.item("recycler_view", 0);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("0/3件", text("tv_number"));

        phone.item("recycler_view", 0);
        assertEquals(-1, row("9件")); // the bad-quality stock is not offered
        assertEquals("3件", text("tv_number"));
        repair(row("2件"));
        JsonObject taken = takenFrom();
        assertEquals("SN0002KC0011", taken.get("LOCATION_CODE").getAsString());
        assertEquals(0, taken.get("QTY").getAsInt());
        assertEquals("1件", text("tv_number"));
        repair(row("5件")); // a row of its own, though other rows share its location, product and owner
        assertEquals(4, takenFrom().get("QTY").getAsInt());
        assertEquals("补料成功", phone.toast());
        assertEquals(FunctionSubListActivity.class, phone.top().getClass());

        // the replenished package is no longer short
        phone.tap("补料").scan("SN0001JH0021");
        assertEquals("此集货位无出库单", phone.toast());
    }
}
