/*
 * Lists the stock's administrators, adds one by mobile number, and deletes him. Typing a number
 * triggers a lookup, and the add button's state follows that lookup. `rows` and `text` read the
 * list size and the text views after each step. The other tests check the refusals: an unknown
 * number, a user of another stock, and an existing administrator.
 */
package com.sellenex.user_authority_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.user_authority_manage.activity.setting_manage.AdminManagerListActivity;
import org.junit.Test;

/** The stock's administrators, one added by mobile number and deleted again. */
public class AdminManageTest extends AppTestCase {
    private int rows() {
        return ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void addsAnAdministratorByMobileAndDeletesHim() {
        signIn("single").tap("人员管理").tap("管理员管理");
        assertEquals(1, rows());
        assertEquals("张三", text("tv_name"));

        phone.tap("添加管理员").type("et_phone_number", "1380000000");
        // A ten-digit number leaves the add button disabled.
        assertFalse(phone.find("设为管理员").isEnabled());
        phone.type("et_phone_number", "13800000002");
        // Eleven digits trigger the lookup with the typed mobile number.
        assertEquals("13800000002", server.last("auth.checkStockUser").param.get("mobile").getAsString());
        assertEquals("姓名：李四", text("tv_name"));
        phone.tap("设为管理员");
        // The found user's id 10002 is sent to add him as a manager.
        assertEquals("10002", server.last("auth.addManager").param.get("authUserId").getAsString());
        assertEquals("设置成功", phone.toast());
        assertEquals(AdminManagerListActivity.class, phone.top().getClass());
        // Back on the list, the new administrator makes two rows.
        assertEquals(2, rows());

        phone.item("recycler_view", 1);
        assertEquals("李四", text("tv_name"));
        assertEquals("13800000002", text("tv_phone"));
        phone.tap("删除管理员");
        // Deleting sends the same user id and leaves one row.
        assertEquals("10002", server.last("auth.deleteManager").param.get("authUserId").getAsString());
        assertEquals("删除成功", phone.toast());
        assertEquals(1, rows());
    }

    @Test
    public void refusesAnUnknownMobileAUserOfAnotherStockAndATwiceAddedAdministrator() {
        signIn("single").tap("人员管理").tap("管理员管理").tap("添加管理员");
        phone.type("et_phone_number", "13900000000");
        assertEquals("该手机号未注册", phone.toast());
        phone.type("et_phone_number", "13800000003");
        // A number outside this stock is refused and keeps the button disabled.
        assertEquals("该用户不在此仓库中", phone.toast());
        assertFalse(phone.find("设为管理员").isEnabled());

        phone.type("et_phone_number", "13800000001");
        // An existing administrator passes the lookup, so the refusal only comes when adding him.
        assertTrue(phone.find("设为管理员").isEnabled());
        phone.tap("设为管理员");
        assertEquals("该用户已是管理员", phone.toast());
    }

    @Test
    public void aRefusedMobileAfterAFoundUserDisablesTheButton() {
        signIn("single").tap("人员管理").tap("管理员管理").tap("添加管理员");
        phone.type("et_phone_number", "13800000002");
        assertEquals("姓名：李四", text("tv_name"));
        phone.type("et_phone_number", "13800000003");
        assertEquals("该用户不在此仓库中", phone.toast());
        // A refused number after a found user disables the button again.
        assertFalse(phone.find("设为管理员").isEnabled());
    }
}
