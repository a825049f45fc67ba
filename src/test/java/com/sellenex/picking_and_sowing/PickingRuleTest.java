/*
 * Drives the picking-rule screen opened from the 边拣边播 task screen. The rule tapped there is saved
 * on the server as the user's default. The 接力拣选 rule list then marks the same row. The next 边拣边播
 * batch sends that rule's key when it is inserted.
 */
package com.sellenex.picking_and_sowing;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingGetTaskActivity;
import org.junit.Test;

/** Choosing the default picking rule from the 边拣边播 and 接力拣选 task screens. */
public class PickingRuleTest extends AppTestCase {
    /** The rule list's row that shows the arrow of the current rule (-1: none). */
    private int chosenRow() {
        // Walks getChildCount(), the rows currently laid out as views, not the adapter's item
        // count. The returned index is therefore a position among attached child views.
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        for (int i = 0; i < list.getChildCount(); i++) {
            // The iv_choose arrow is looked up inside each row, and the first visible one wins.
            if (list.getChildAt(i).findViewById(com.sellenex.picking_and_sowing.R.id.iv_choose).getVisibility() == View.VISIBLE) return i;
        }
        return -1;
    }

    @Test
    public void choosesTheDefaultRuleUsedForTheNextBatch() {
        signIn("single").tap("拣货").tap("边拣边播").tap("拣选规则");
        // The 边拣边播 screen asks for its rule list with type D.
        assertEquals("D", server.last("SwPickingNewAndroidWeb/GetPickingTypeNewList").param.get("type").getAsString());
        assertEquals(4, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
        assertEquals(0, chosenRow());

        // Tapping a rule saves it and closes the rule screen, which is why the task screen is on
        // top again.
        phone.tap("只扫库位");
        assertEquals(PickingAndSowingGetTaskActivity.class, phone.top().getClass());
        assertEquals("{\"USER_ID\":\"10001\",\"IS_DEFAULT\":\"1\",\"NEW_PICKING_TYPE_UKID\":\"PSR4\"}",
                server.last("SwPickingNewAndroidWeb/UpdateUserDefault").param.get("typeUser").toString());
        phone.back().tap("接力拣选").tap("拣选规则");
        // The relay screen's rule list marks the same fourth row, so both task screens share one
        // default.
        assertEquals(3, chosenRow());
        phone.back().back().tap("边拣边播").scan("PS0001AA0011").scan("PSYD0001").scan("PSC001").tap("开捡");
        // The new batch carries the default rule's key PSR4 as NewPickingTypeUkid.
        assertEquals("PSR4", server.last("SwPickingNewAndroidWeb/SwPackingDetailOrListInsertNew").param.get("NewPickingTypeUkid").getAsString());
    }
}
