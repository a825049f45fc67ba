/*
 * Drives user management through sign-in, a search by mobile number and the edit screen, checking
 * what the screen shows and what the server records. The first test saves a role, stops and
 * restarts the user and reopens him; the second saves the role, signs out and signs in again to
 * find the role's menu entry.
 */
package com.sellenex.user_authority_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import com.sellenex.AppTestCase;
import com.sellenex.base_view.textView.SingleChooseTextView;
import java.util.Arrays;
import org.junit.Test;

/** A user found by mobile gets a role beside his authority, is stopped and started again. */
public class UserManageTest extends AppTestCase {
    /**
     * Reads a single-choice row's chosen text; the cast fails unless the id names a
     * SingleChooseTextView.
     */
    private String chosen(String id) {
        return ((SingleChooseTextView) phone.find(id)).getChooseText();
    }

    @Test
    public void givesAUserARoleAndStopsAndStartsHim() {
        signIn("single").tap("人员管理").tap("用户管理").type("et_phone_number", "13800000005").tap("修改用户");
        assertEquals("钱七", ((TextView) phone.find("tv_name").findViewById(com.sellenex.base_view.R.id.tv_content)).getText().toString());
        // The edit screen loads the authority by the user's id, 10005.
        assertEquals("10005", server.last("auth.getUserRoleAuth").param.get("authUserId").getAsString());
        assertEquals("硬件连接", chosen("tv_authority"));

        phone.tap("tv_role");
        assertEquals(null, phone.find("临时工")); // a disabled role is not offered
        phone.tap("出库员").tap("确定");
        assertEquals("出库员", chosen("tv_role"));
        phone.tap("保存");
        // The saved list keeps the authority id first and the added role after it: 103, then R1.
        assertEquals("[\"103\",\"R1\"]", server.last("auth.addUserAuth").param.get("assignAuth").toString());
        assertEquals("修改成功", phone.toast());

        phone.tap("停用");
        assertEquals("1", server.last("auth.stopUser").param.get("opType").getAsString());
        assertEquals("停用成功", phone.toast());
        phone.tap("启用");
        assertEquals("启用成功", phone.toast());

        // opened again, the user shows the role he was given
        phone.back().tap("修改用户");
        assertEquals("出库员", chosen("tv_role"));
    }

    @Test
    public void aGivenRoleBringsItsEntriesIntoTheUsersMenu() {
        signIn("single").tap("人员管理").tap("用户管理").type("et_phone_number", "13800000005").tap("修改用户");
        phone.tap("tv_role").tap("出库员").tap("确定").tap("保存");
        assertEquals("修改成功", phone.toast());
        // Three backs leave edit, list and management screens; the settings entry then signs out
        // after its confirm dialog.
        phone.back().back().back().tap("iv_setting").tap("rl_logout").tap("确定");

        signIn("newbie").tap("出库");
        assertNotNull(phone.find("打印出库单"));
    }
}
