package com.sellenex.replenishment_picking;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.sellenex.AppTestCase;
import com.sellenex.replenishment_picking.activity.ReplenishmentPickingGetTaskActivity;
import org.junit.Test;

/** Replenishment picking (补料拣选) opens from its menu entry; the screen has no steps yet. */
public class ReplenishmentPickingTest extends AppTestCase {
    @Test
    public void opensFromTheMenu() {
        signIn("single").tap("拣货").tap("补料拣选");
        assertEquals(ReplenishmentPickingGetTaskActivity.class, phone.top().getClass());
        assertEquals("补料拣选", ((TextView) phone.find("title_text")).getText().toString());
    }
}
