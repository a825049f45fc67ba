/*
 * Moves all stock from WS0005AA0011 to WS0006AA0011 on the pallet-move screen, checking that
 * b_right is enabled only once both locations are filled and is disabled again after the move.
 */
package com.sellenex.whole_storage;

import static com.sellenex.whole_storage.MoveTaskDownTest.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellenex.AppTestCase;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.whole_storage.activity.CustomMoveStorageActivity;
import org.junit.Test;

/** Moving everything on one location, pallet and all, to another. */
public class MoveAllProductTest extends AppTestCase {
    private String row(String id) {
        return ((SingleRowTextView) phone.find(id)).getCoreText();
    }

    @Test
    public void movesAPalletWhole() throws Exception {
        signIn("single").tap("库内").tap("整托移库");
        assertFalse(phone.find("b_right").isEnabled());
        // The first scan fills the down location and the second the up location, in that order.
        phone.scan("WS0005AA0011").scan("WS0006AA0011");
        assertEquals("WS0005AA0011", row("down_location_code"));
        assertEquals("WS0006AA0011", row("up_location_code"));
        assertTrue(phone.find("b_right").isEnabled());

        phone.tap("b_right");
        assertEquals("移库成功", phone.toast());
        assertEquals("81005", server.last("SwPickingNewAndroidWeb/LocationTra").param.get("SLocationGroupUkid").getAsString());
        // The source is emptied and the target holds the moved goods: 12 of one product and 4 of
        // B01-0011.
        assertEquals(0, stock(server, "WS0005AA0011", "6901234567890"));
        assertEquals(12, stock(server, "WS0006AA0011", "6901234567890"));
        assertEquals(4, stock(server, "WS0006AA0011", "B01-0011"));
        // A successful move clears the form, which disables the button again.
        assertEquals("", row("down_location_code"));
        assertFalse(phone.find("b_right").isEnabled());

        phone.tap("移货下架");
        assertEquals(CustomMoveStorageActivity.class, phone.top().getClass());
    }
}
