/*
 * Puts away transit container WT0004: a scan lists it, 上架 opens PutAwayActivity, then container,
 * location and product are scanned before a quantity. The first test puts 2 away singly and the
 * last 3 as one batch, looking at the location-group list in between. The second puts the batch
 * onto a pallet standing in the location group.
 */
package com.sellenex.whole_storage;

import static com.sellenex.whole_storage.MoveTaskDownTest.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellenex.AppTestCase;
import com.sellenex.whole_storage.activity.PutAwayActivity;
import com.sellenex.whole_storage.activity.StorageListActivity;
import com.sellenex.whole_storage.bean.GoUpShelvesLocationItemBean;
import org.junit.Test;

/** Putting a transit container's goods away, partly and then whole, after a look at the storage list. */
public class PutAwayTest extends AppTestCase {
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount();
    }

    @Test
    public void putsAContainerAwayInTwoSteps() throws Exception {
        signIn("single").tap("库内").tap("移库上架");
        phone.scan("WT0004");
        assertEquals(1, rows());
        phone.tap("上架");
        assertEquals(PutAwayActivity.class, phone.top().getClass());
        assertEquals("WT0004", text("container_code"));
        assertEquals("5", text("total_qty"));

        phone.scan("WT0004").scan("WS0003AA0021");
        // Scanning WS0003AA0021 shows the group's first code, WS0003AA0011, in the header, and
        // that is where the stock then lands.
        assertEquals("WS0003AA0011", text("location_header"));
        assertTrue(server.last("SmLocationCheckWeb/isLocationGrpExistsProduct").param.get("isZYC").getAsBoolean());

        phone.tap("库位组");
        assertEquals(StorageListActivity.class, phone.top().getClass());
        int own = 0; // the list joins every module's groups holding the product: count this module's (WS...)
        // getData holds the beans behind the list; the casts fail unless the adapter is a
        // BaseQuickAdapter of GoUpShelvesLocationItemBean.
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) phone.find("recycler_view")).getAdapter()).getData()) {
            if (((GoUpShelvesLocationItemBean) o).getSTART_LOCATION_CODE().startsWith("WS")) own++;
        }
        assertEquals(2, own);
        assertNotNull(phone.find("WS0001AA0011 - WS0001AA0031"));
        phone.back();

        phone.scan("6901234567890").type("put_away_qty", "2").tap("上架");
        assertEquals(2, stock(server, "WS0003AA0011", "6901234567890"));
        // 5 in the container less the 2 put away leaves 3.
        assertEquals("3", text("total_qty"));
        assertEquals("YK2412001", server.last("SmLocationTransferWeb/TransferUpInsert").param.get("locationTransferNo").getAsString());

        phone.scan("WT0004").scan("WS0003AA0011").tap("整包上架");
        assertTrue(server.last("SmLocationTransferWeb/TransferUpInsertBatch").param.get("isZYC").getAsBoolean());
        // The 2 put away before plus the batch's 3 gives 5.
        assertEquals(5, stock(server, "WS0003AA0011", "6901234567890"));
        assertEquals("完成", text("container_no"));
    }

    @Test
    public void takesThePalletStandingInTheLocationGroup() throws Exception {
        signIn("single").tap("库内").tap("移库上架");
        phone.scan("WT0004").tap("上架");
        phone.scan("WT0004").scan("WS0005AA0011").scan("WP0005");
        // Scanning pallet WP0005 after the location raises no warning that the group lacks it.
        assertNull(phone.find("此库位组没有该容器"));
        phone.tap("整包上架");
        // The batch names the pallet, not the transit container, as its container.
        assertEquals("WP0005", server.last("SmLocationTransferWeb/TransferUpInsertBatch").param.get("containerID").getAsString());
        assertEquals(17, stock(server, "WS0005AA0011", "6901234567890"));
    }
}
