/*
 * Runs the storage-rule list through create, edit and delete. Each step checks the model that save
 * sends and that the list reloads to the matching row count. A second test shows save stays
 * disabled until name, owner, category, SKU, number and area are all set. It also shows that
 * changing the owner clears the chosen category.
 */
package com.sellenex.product_storage_rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.product_storage_rules.activity.ProductStorageRulesItemCreateActivity;
import com.sellenex.product_storage_rules.activity.ProductStorageRulesListActivity;
import org.junit.Test;

/** Create a storage rule, change it, delete it; the list reloads after each. */
public class ProductStorageRulesTest extends AppTestCase {
    private int rows() {
        return ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount();
    }

    @Test
    public void createsChangesAndDeletesARule() {
        signIn("single").tap("库内").tap("商品储存规则");
        // One rule exists before the test adds its own.
        assertEquals(1, rows());

        phone.tap("新建规则").type("tv_rule_name", "饮料上架").tap("tv_owner").item("recycler_view", 0);
        // the category list is searched by name; the pick closes both screens
        phone.tap("tv_product_category").tap("base_iv_search").type("et_input", "功能").tap("btn_search").item("recycler_view", 0);
        // Picking the category returns to the create screen, not to the search list.
        assertEquals(ProductStorageRulesItemCreateActivity.class, phone.top().getClass());
        // The second area row is picked and is sent as PICKING_AREA_UKID 502.
        phone.type("tv_sku", "550ml").type("tv_number", "30").tap("tv_area").item("recycler_view", 1).tap("保存");
        assertEquals("创建成功", phone.toast());
        JsonObject model = server.last("SwPickingNewAndroidWeb/InsertRule").param.getAsJsonObject("model");
        assertEquals("C13", model.get("CATEGORY_UKID").getAsString());
        assertEquals("502", model.get("PICKING_AREA_UKID").getAsString());
        // A new rule is saved with IS_START 0.
        assertEquals(0, model.get("IS_START").getAsInt());
        assertEquals(ProductStorageRulesListActivity.class, phone.top().getClass());
        assertEquals(2, rows());
        assertTrue(phone.find("饮料上架") != null);

        // tv_switch flips the rule, so the update sends IS_START 1.
        phone.tap("饮料上架").type("tv_rule_name", "饮料B区").tap("tv_switch").tap("保存");
        assertEquals("修改成功", phone.toast());
        assertEquals(1, server.last("SwPickingNewAndroidWeb/UpdateRule").param.getAsJsonObject("model").get("IS_START").getAsInt());
        assertTrue(phone.find("饮料B区") != null);

        phone.tap("饮料B区").tap("删除");
        assertEquals("删除成功", phone.toast());
        assertEquals(1, rows());
        // The server's storageRules table is back to its one original row.
        assertEquals(1, server.table("storageRules").size());
    }

    @Test
    public void createWaitsForEveryFieldAndTheCategoryForAnOwner() {
        signIn("single").tap("库内").tap("商品储存规则").tap("新建规则");
        phone.tap("tv_product_category");
        // Without an owner, tapping the category opens nothing and the create screen stays on top.
        assertEquals(ProductStorageRulesItemCreateActivity.class, phone.top().getClass());
        phone.type("tv_rule_name", "饮料上架").tap("tv_owner").item("recycler_view", 1).tap("tv_product_category").item("recycler_view", 0);
        // The category shown is the one picked for the second owner.
        assertEquals("生鲜", ((TextView) phone.find("生鲜")).getText().toString());
        phone.type("tv_sku", "L").tap("tv_area").item("recycler_view", 0);
        // Every field but the number is set, so save is still disabled.
        assertFalse(phone.find("保存").isEnabled());
        phone.type("tv_number", "5");
        assertTrue(phone.find("保存").isEnabled());
        // another owner drops the category of the first one
        phone.tap("tv_owner").item("recycler_view", 0);
        assertNull(phone.find("生鲜"));
        assertFalse(phone.find("保存").isEnabled());
    }
}
