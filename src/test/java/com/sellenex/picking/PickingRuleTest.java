/*
 * Tests picking rules from the 拣选操作规则 entry: listing, creating, editing and disabling them, plus
 * the checks that block saving. A new rule's choices are read from the model object of the insert
 * call. Edits and disabling are read back from the server's pickingRules table by rule name.
 */
package com.sellenex.picking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.host.Phone;
import com.sellenex.picking.activity.PickingRuleActivity;
import org.junit.Test;

/** Picking rules listed, created, changed and disabled from the home menu entry. */
public class PickingRuleTest extends AppTestCase {
    private int rows(String id) {
        return ((RecyclerView) phone.find(id)).getAdapter().getItemCount();
    }

    /** Taps a SingleChooseTextView's choose row. */
    private Phone choose(String id) {
        // Returns the phone so the tap on an option can be chained.
        phone.find(id).findViewById(com.sellenex.base_view.R.id.ll_item).performClick();
        phone.settle();
        return phone;
    }

    /**
     * First pickingRules row with this NEW_PICKING_TYPE_NAME, or null if none.
     */
    private JsonObject rule(String name) {
        for (JsonObject r : server.table("pickingRules")) if (name.equals(r.get("NEW_PICKING_TYPE_NAME").getAsString())) return r;
        return null;
    }

    @Test
    public void createsChangesAndDisablesARule() {
        signIn("single").tap("拣货").tap("拣选操作规则");
        // The list starts with three rules.
        assertEquals(3, rows("recycler_view"));

        phone.tap("新建规则").type("rule_name_textview", "夜班按单");
        choose("type_textview").tap("按单拣选");
        assertEquals("按单拣选", ((TextView) phone.find("tv_content")).getText().toString());
        ((Switch) phone.find("scan_location_switch")).setChecked(true);
        ((Switch) phone.find("switch_sow_scan_container")).setChecked(true);
        phone.tap("保存");
        JsonObject model = server.last("SwPickingNewAndroidWeb/InsertBmNewPickingType").param.getAsJsonObject("model");
        // The 按单拣选 type is sent as PICKING_TYPE "D". Switches turned on are sent as 1; the product
        // switch, left off, is sent as 0.
        assertEquals("D", model.get("PICKING_TYPE").getAsString());
        assertEquals(1, model.get("IS_SCAN_LOCATION").getAsInt());
        assertEquals(0, model.get("IS_SCAN_PRODUCTCODE").getAsInt());
        assertEquals(1, model.get("IS_BZSCAN_CONTAINER").getAsInt());
        assertEquals(PickingRuleActivity.class, phone.top().getClass());
        // Saving returns to the list, which now has the new rule as its fourth row.
        assertEquals(4, rows("recycler_view"));

        // Opens row index 3, the rule just created, renames it and turns on the product scan.
        phone.item("recycler_view", 3).type("rule_name_textview", "夜班按单2");
        ((Switch) phone.find("scan_product_switch")).setChecked(true);
        phone.tap("保存");
        assertEquals(1, rule("夜班按单2").get("IS_SCAN_PRODUCTCODE").getAsInt());
        // The count stays at 4, so editing updates the rule rather than adding one.
        assertEquals(4, rows("recycler_view"));

        phone.tap("按单标准").tap("停用");
        // Disabling 按单标准 sends its ukid 7101, and its IS_USED becomes 0.
        assertEquals("7101", server.last("SwPickingNewAndroidWeb/UpdateIsUsed").param.get("NEW_PICKING_TYPE_UKID").getAsString());
        assertEquals(0, rule("按单标准").get("IS_USED").getAsInt());
        assertEquals(PickingRuleActivity.class, phone.top().getClass());
    }

    @Test
    public void refusesANameless_orTypelessRule_andATakenName() {
        // Checks run in this order: an empty name is refused first, then a missing type, then a
        // name already taken. 单品快速 is the name of an existing rule.
        signIn("single").tap("拣货").tap("拣选操作规则").tap("新建规则").tap("保存");
        assertTrue(phone.find("规则名称为1-30个中英文、符合和数字！") != null);
        phone.tap("确定").type("rule_name_textview", "单品快速").tap("保存");
        assertTrue(phone.find("拣选方式必选！") != null);
        phone.tap("确定");
        choose("type_textview").tap("单品拣选").tap("保存");
        assertTrue(phone.find("规则名称已存在") != null);
        // After the refusals the form stays open and the list is not shown.
        assertFalse(phone.top() instanceof PickingRuleActivity);
    }
}
