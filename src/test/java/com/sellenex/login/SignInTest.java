/*
 * Signs in accounts of different shapes and checks where each lands. A first sign-in asks whether
 * to trust the device, several warehouses open the chooser, a warehouse with no app URL is
 * refused, and no warehouse offers to apply. After three failed sign-ins the captcha row appears
 * and login is disabled. The last test reads the expected captcha from LoginActivity's private
 * localIdentifyCode field to pass it.
 */
package com.sellenex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellenex.AppTestCase;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.choose_stock.ChooseStockActivity;
import com.sellenex.base_business.choose_stock.JoinNewStockApplyActivity;
import com.sellenex.home.activity.HomeActivity;
import com.sellenex.login.activity.LoginActivity;
import java.lang.reflect.Field;
import org.junit.Test;

public class SignInTest extends AppTestCase {

    private void login(String account) {
        // Every account signs in with password abc123.
        phone.type("et_user_id", account).type("et_password", "abc123").tap("b_login");
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void firstSignInAsksTrustAndOneWarehouseGoesHome() {
        login("newbie");
        assertEquals("newbie", server.last("login.userAccount").param.get("userAccount").getAsString());
        // the password leaves the phone RSA-encrypted
        assertNotEquals("abc123", server.last("login.userAccount").param.get("password").getAsString());
        // Answering 信任 sends trustDevice 1 and stores it in CommonData. The single warehouse then
        // opens home directly.
        assertNotNull(phone.find("信任此设备"));
        phone.tap("信任");
        assertEquals(1, server.last("login.userTrustDevice").param.get("trustDevice").getAsInt());
        assertEquals(1, CommonData.getInstance().getTrustDevice());
        assertEquals(HomeActivity.class, phone.top().getClass());
        assertEquals("杭州一号仓", text("tv_header_sub_text"));
    }

    @Test
    public void severalWarehousesOpenTheChooser() {
        login("multi");
        // This account gets no trust dialog and goes straight to the chooser with three
        // warehouses. Row 1 fetches authorities for stockId 1002.
        assertNull(phone.find("信任此设备"));
        assertEquals(ChooseStockActivity.class, phone.top().getClass());
        assertEquals(3, ((RecyclerView) phone.find("rv_list")).getAdapter().getItemCount());
        phone.item("rv_list", 1);
        assertEquals(HomeActivity.class, phone.top().getClass());
        assertEquals("杭州二号仓", text("tv_header_sub_text"));
        assertEquals("1002", server.last("auth.getUserAllAuth").param.get("stockId").getAsString());
    }

    @Test
    public void warehouseWithoutAppUrlIsRefused() {
        login("nourl");
        assertNotNull(phone.find("仓库信息不完整"));
        phone.tap("我知道了");
        assertEquals(LoginActivity.class, phone.top().getClass());
        // The refusal comes before authorities are fetched, so no getUserAllAuth request is
        // recorded.
        assertNull(server.last("auth.getUserAllAuth"));
    }

    @Test
    public void noWarehouseOffersToApply() {
        login("nostock");
        assertNotNull(phone.find("未加入任何仓库"));
        phone.tap("立即申请");
        assertEquals(JoinNewStockApplyActivity.class, phone.top().getClass());
        phone.type("et_stock_name", "杭州一号仓").tap("btn_commit");
        // This account already has a request pending for that warehouse.
        assertEquals("已提交过加入申请，请等待审批", phone.toast());
    }

    @Test
    public void unknownAccountIsRefusedAndThreeFailuresAskForTheCaptcha() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Each of the first three attempts starts with no captcha row, found as null, and the
            // server refuses the account.
            assertNull(phone.find("identify_code_layout"));
            login("nobody");
            assertEquals("账号不存在", phone.toast());
        }
        assertEquals(View.VISIBLE, phone.find("identify_code_layout").getVisibility());
        assertFalse(phone.find("b_login").isEnabled());
        // Typing into the captcha field lets the tap through, but the wrong code is refused.
        phone.type("et_user_id", "single").type("et_identify", "wrong").tap("b_login");
        assertEquals("验证码输入错误", phone.toast());
        // Still three login requests: the wrong captcha is caught on the phone and sends nothing.
        assertEquals(3, server.received().stream().filter(r -> r.key.equals("login.userAccount")).count());
        // the code the picture shows
        Field shown = LoginActivity.class.getDeclaredField("localIdentifyCode");
        shown.setAccessible(true);
        // The field is read from the top activity, the LoginActivity that drew the picture.
        String code = (String) shown.get(phone.top());
        phone.type("et_identify", code).tap("b_login");
        assertEquals("single", server.last("login.userAccount").param.get("userAccount").getAsString());
        assertEquals(code, server.last("login.userAccount").param.get("verificationCode").getAsString());
        assertEquals(HomeActivity.class, phone.top().getClass());
    }
}
