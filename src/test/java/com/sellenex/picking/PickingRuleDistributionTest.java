/*
 * Tests the rule distribution screen: rules are chosen, operators are added by employee code, the
 * pair is assigned, and the assigned list is opened to cancel one rule. The server side is checked
 * through the ListTypes array of the save call and through the number of pickingRuleUsers rows for
 * the operator, which rises by one per assigned rule.
 */
package com.sellenex.picking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.picking.activity.PickingRuleDistributedDetailActivity;
import org.junit.Test;

/** Rules assigned to an operator, then seen and cancelled in the operator's list. */
public class PickingRuleDistributionTest extends AppTestCase {
    private int rows() {
        return ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount();
    }

    private void choose(String id) {
        // Taps the ll_item row inside the compound view with this id, which opens its chooser.
        phone.find(id).findViewById(com.sellenex.base_view.R.id.ll_item).performClick();
        phone.settle();
    }

    /**
     * Counts the pickingRuleUsers rows whose USER_ID matches, so it counts the rules assigned to
     * that operator.
     */
    private int assigned(String user) {
        int n = 0;
        for (JsonObject r : server.table("pickingRuleUsers")) if (user.equals(r.get("USER_ID").getAsString())) n++;
        return n;
    }

    @Test
    public void assignsTwoRulesToAnOperatorAndCancelsOne() {
        signIn("single").tap("拣货").tap("拣选规则分配");
        choose("rule_name_textview");
        assertEquals(3, rows());
        phone.tap("按单标准").tap("单品快速").tap("确定");
        // Chosen rule names are shown joined by a comma, in the order they were tapped.
        assertEquals("按单标准,单品快速", ((TextView) phone.find("rule_name_textview").findViewById(com.sellenex.base_view.R.id.tv_content)).getText().toString());

        choose("operator_name_textview");
        phone.type("employee_code", "99999").tap("添加");
        // The unknown code 99999 adds nobody, so the list stays empty.
        assertEquals(0, rows());
        phone.type("employee_code", "10002").tap("添加");
        assertEquals(1, rows());
        assertNotNull(phone.find("10002"));
        phone.tap("确定").tap("分配");
        assertNotNull(phone.find("分配成功"));
        // One ListTypes entry per chosen rule: two.
        assertEquals(2, server.last("SwPickingNewAndroidWeb/SavePickingTypeUser").param.getAsJsonArray("ListTypes").size());
        assertEquals(2, assigned("10002"));

        phone.tap("确定").tap("已分配");
        assertEquals(2, rows());
        // Opens the second row of the assigned list, which shows the operator's two rules.
        phone.item("recycler_view", 1);
        assertEquals(PickingRuleDistributedDetailActivity.class, phone.top().getClass());
        assertEquals(2, rows());
        phone.tap("操作");
        assertEquals("取消成功", ((TextView) phone.find("取消成功")).getText().toString());
        // Cancelling removes one rule both from the list and from the server table, 2 → 1.
        assertEquals(1, rows());
        assertEquals(1, assigned("10002"));
    }

    @Test
    public void selectAllOverRulesAlreadyChosenSendsEachRuleOnce() {
        signIn("single").tap("拣货").tap("拣选规则分配");
        choose("rule_name_textview");
        phone.tap("按单标准").tap("单品快速").tap("确定");
        choose("rule_name_textview");
        // Select all covers all three rules, including the two already chosen.
        phone.tap("select_all_checkbox").tap("确定");
        choose("operator_name_textview");
        phone.type("employee_code", "10002").tap("添加").tap("确定").tap("分配");
        // Three rules are sent, not 2 + 3 = 5, so a rule chosen twice is sent once.
        assertEquals(3, server.last("SwPickingNewAndroidWeb/SavePickingTypeUser").param.getAsJsonArray("ListTypes").size());
    }
}
