/*
 * Covers two ways to ask to join a warehouse. From the chooser after sign-in, a warehouse already
 * joined, a new one, a repeated request and an unknown name each get their own answer. Registering
 * before sign-in sends a password that is not the typed text and refuses a mobile used twice. The
 * new mobile can then sign in but has no warehouse yet.
 */
package com.sellenex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.sellenex.AppTestCase;
import com.sellenex.base_business.choose_stock.JoinNewStockApplyActivity;
import com.sellenex.login.activity.LoginActivity;
import com.sellenex.login.activity.RegisterApplyActivity;
import org.junit.Test;

public class JoinStockTest extends AppTestCase {

    private void apply(String stockName) {
        // Types the name and submits; the caller then reads the dialog or toast this causes.
        phone.type("et_stock_name", stockName).tap("btn_commit");
    }

    @Test
    public void applyFromTheWarehouseChooser() {
        signIn("multi").tap("tv_apply_register_new_stock");
        assertEquals(JoinNewStockApplyActivity.class, phone.top().getClass());

        apply("杭州一号仓");
        assertNotNull(phone.find("你已在此仓库中，无需重复加入"));
        phone.tap("我知道了");

        apply("广州仓");
        // The request goes to login.changeStock with the typed name as stockName.
        assertEquals("广州仓", server.last("login.changeStock").param.get("stockName").getAsString());
        assertNotNull(phone.find("加入申请已提交，请等待仓库管理员审批"));
        phone.tap("我知道了");

        apply("广州仓");
        assertEquals("已提交过加入申请，请等待审批", phone.toast());
        apply("北京仓");
        assertEquals("仓库不存在", phone.toast());
    }

    @Test
    public void registerBeforeSignInThenWaitForApproval() {
        phone.tap("注册申请");
        assertEquals(RegisterApplyActivity.class, phone.top().getClass());
        phone.type("et_user_name", "孙七").type("et_mobile", "13900001111").type("et_password", "abc123")
                .type("et_stock_name", "杭州一号仓").tap("btn_commit");
        // The password is not sent as typed.
        assertNotEquals("abc123", server.last("login.userRegister").param.get("password").getAsString());
        phone.tap("我知道了");
        assertEquals(LoginActivity.class, phone.top().getClass());

        // The same mobile registered a second time is refused with 该手机号已注册.
        phone.tap("注册申请").type("et_user_name", "孙七").type("et_mobile", "13900001111").type("et_password", "abc123")
                .type("et_stock_name", "杭州一号仓").tap("btn_commit");
        assertEquals("该手机号已注册", phone.toast());
        phone.tap("返回登录");

        // the new account signs in with its mobile number, but has no warehouse until the request is approved
        signIn("13900001111");
        assertNotNull(phone.find("未加入任何仓库"));
    }
}
