/*
 * Manages the stock's roles through the list, the role editor and the authority chooser. `choose`
 * picks entries group by group, and the editor shows the chosen names joined in tap order. The
 * tests check the `role.*` request parameters, the toasts and the row count of the list. Renaming
 * is checked against a taken name and a 21-character name, the second of which must send no
 * request at all.
 */
package com.sellenex.user_authority_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellenex.AppTestCase;
import com.sellenex.user_authority_manage.activity.role_manage.RoleManageListActivity;
import org.junit.Test;

/** Roles of the stock, added with authorities chosen in the authority chooser, disabled and deleted. */
public class RoleManageTest extends AppTestCase {
    private int rows() {
        return ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** In the authority chooser: opens a group, taps its entries, and comes back. */
    private void choose(String group, String... entries) {
        // Opening a group, tapping its entries and going back returns to the chooser with the
        // picks kept.
        phone.tap(group);
        for (String e : entries) phone.tap(e);
        phone.back();
    }

    @Test
    public void addsARoleWithTwoAuthoritiesThenDisablesAndDeletesIt() {
        signIn("single").tap("人员管理").tap("角色管理");
        // The role list is loaded for stock 1001, with three rows, one of them disabled.
        assertEquals("1001", server.last("role.getRoles").param.get("stockId").getAsString());
        assertEquals(3, rows());
        assertNotNull(phone.find("已停用"));

        phone.tap("新增角色").scan("复核员").tap("tv_authority");
        choose("出库", "打印出库单");
        choose("设备", "硬件连接");
        phone.tap("确定");
        // Authorities chosen in two groups show joined with "、" in the order they were tapped.
        assertEquals("打印出库单、硬件连接", text("tv_content"));
        phone.tap("确定");
        JsonObject add = server.last("role.addRole").param;
        // One joined string checks the authority ids, the role name and the stock id in a single
        // assertion.
        assertEquals("[\"102\",\"103\"] 复核员 1001", add.get("roleAuth") + " " + add.get("roleName").getAsString() + " " + add.get("stockId").getAsString());
        assertEquals("新增成功", phone.toast());
        assertEquals(RoleManageListActivity.class, phone.top().getClass());
        assertEquals(4, rows());

        phone.item("recycler_view", 3);
        assertEquals("复核员", ((TextView) phone.find("et_name").findViewById(com.sellenex.base_view.R.id.et_editText)).getText().toString());
        assertEquals("打印出库单、硬件连接", text("tv_content"));
        phone.tap("停用");
        assertEquals("停用成功", phone.toast());
        // Disabling is sent as `deleteRole` with opType "1".
        String roleId = server.last("role.deleteRole").param.get("roleId").getAsString();
        assertEquals("1", server.last("role.deleteRole").param.get("opType").getAsString());

        // Delete is tapped twice, then sent for the same role with opType "2".
        phone.item("recycler_view", 3).tap("删除").tap("删除");
        assertEquals(roleId + " 2", server.last("role.deleteRole").param.get("roleId").getAsString() + " " + server.last("role.deleteRole").param.get("opType").getAsString());
        assertEquals("删除成功", phone.toast());
        assertEquals(3, rows());
    }

    @Test
    public void aRoleIsRenamedButNotToATakenNameNorPastTwentyCharacters() {
        signIn("single").tap("人员管理").tap("角色管理").item("recycler_view", 0);
        assertEquals("打印出库单", text("tv_content"));
        phone.type("et_name", "设备员").tap("保存");
        assertEquals("角色名已存在", phone.toast());
        // The 21-character name is refused on the phone: the server's request count stays the
        // same.
        int sent = server.received().size();
        phone.type("et_name", "一二三四五六七八九十一二三四五六七八九十一").tap("保存");
        assertEquals("角色名称不能大于20个字", phone.toast());
        assertEquals(sent, server.received().size());

        phone.type("et_name", "出库主管").tap("保存");
        // A rename is sent as `addRole` carrying the existing roleId "R1".
        assertEquals("R1", server.last("role.addRole").param.get("roleId").getAsString());
        assertEquals("修改成功", phone.toast());
        assertEquals("出库主管", text("tv_name"));
    }
}
