/*
 * Follows an account that has no password. Its sign-in is refused, the forgot-password screen sets
 * a password by SMS code, and the account then signs in. The test checks that the send button is
 * disabled until a mobile is typed and shows a countdown after sending, and that a letters-only
 * password is refused before any server call. Answering 不信任 at the next sign-in sends trustDevice
 * 0 and ends on the no-warehouse prompt.
 */
package com.sellenex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.sellenex.AppTestCase;
import com.sellenex.login.activity.ForgetPasswordActivity;
import com.sellenex.login.activity.LoginActivity;
import org.junit.Test;

public class ForgetPasswordTest extends AppTestCase {

    @Test
    public void accountWithoutPasswordSetsOneBySmsAndSignsIn() {
        phone.type("et_user_id", "applicant").type("et_password", "abc123").tap("b_login");
        assertEquals("账号未设置密码，请通过忘记密码设置", phone.toast());

        phone.tap("忘记密码");
        assertEquals(ForgetPasswordActivity.class, phone.top().getClass());
        assertFalse(phone.find("btn_send_code").isEnabled());
        phone.type("et_mobile", "13800000006").tap("btn_send_code");
        assertNotNull(server.last("login.sendSms"));
        TextView send = (TextView) phone.find("btn_send_code");
        // The seconds change over time, so a regex matches the countdown. The actual text is the
        // failure message.
        assertTrue(send.getText().toString(), send.getText().toString().matches("等待 \\d+秒 后重新发送"));
        assertFalse(send.isEnabled());

        // letters only: refused before any server call
        phone.type("et_identify", "654321").type("et_password", "abcdef").tap("btn_commit");
        assertEquals("密码应为6-20位的字母、数字组合", phone.toast());
        assertNull(server.last("login.userUpdPassword"));

        // Only the password is retyped; the mobile and SMS code typed earlier are sent unchanged.
        phone.type("et_password", "abc123").tap("btn_commit");
        assertEquals("13800000006", server.last("login.userUpdPassword").param.get("mobile").getAsString());
        assertEquals("654321", server.last("login.userUpdPassword").param.get("smsCode").getAsString());
        assertEquals("找回密码成功", phone.toast());
        assertEquals(LoginActivity.class, phone.top().getClass());

        phone.tap("b_login").tap("不信任");
        // Answering 不信任 sends trustDevice 0. The account has no warehouse yet, so the 未加入任何仓库
        // prompt follows.
        assertEquals(0, server.last("login.userTrustDevice").param.get("trustDevice").getAsInt());
        assertNotNull(phone.find("未加入任何仓库"));
    }
}
