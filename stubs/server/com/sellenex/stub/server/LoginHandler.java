// Stand-in for the warehouse server's login.* router calls: sign-in, trusted device, password
// reset by SMS, sign-up of a new employee, request to join a stock, logout.
package com.sellenex.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.sellenex.stub.server.StubServer.fail;

final class LoginHandler implements StubServer.Handler {
    private final StubServer s;

    LoginHandler(StubServer s) {
        this.s = s;
    }

    @Override
    public Object handle(StubServer.Call c) {
        Data d = s.data;
        switch (c.key) {
            case "login.userAccount": {
                String account = c.str("userAccount");
                if (account.isEmpty()) {
                    throw fail("请输入账号");
                }
                Data.User u = d.user("account", account);
                if (u == null) {
                    throw fail("账号不存在");
                }
                // The password comes RSA-encrypted with the app's public key; without the private
                // key the stand-in cannot check it, so any non-empty one is taken.
                if (c.str("password").isEmpty()) {
                    throw fail("请输入密码");
                }
                if (!u.hasPassword) {
                    throw fail("账号未设置密码，请通过忘记密码设置");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", u.userId);
                m.put("userName", u.userName);
                m.put("token", s.newToken(u));
                m.put("firstLogin", u.firstLogin ? 0 : 1);
                m.put("trustDevice", u.trustedDevices.contains(c.str("deviceInfo")) ? 1 : 0);
                return m;
            }
            case "login.userTrustDevice": {
                String device = c.str("deviceInfo");
                String trust = c.str("trustDevice");
                if (device.isEmpty() || !("0".equals(trust) || "1".equals(trust))) {
                    throw fail("设备信息不完整");
                }
                c.user.trustedDevices.remove(device);
                if ("1".equals(trust)) {
                    c.user.trustedDevices.add(device);
                }
                c.user.firstLogin = false;
                return null;
            }
            case "login.sendSms":
                // The mobile comes RSA-encrypted (unlike in userUpdPassword) and cannot be read
                // here, so whose number it is stays unknown: any non-empty one counts as "an SMS
                // was sent", and userUpdPassword then checks the code against the seeded one of
                // the (plain) mobile it names.
                if (c.str("mobile").isEmpty()) {
                    throw fail("请输入手机号");
                }
                d.smsSent = true;
                return null;
            case "login.userUpdPassword": {
                String mobile = c.str("mobile");
                if (mobile.isEmpty()) {
                    throw fail("请输入手机号");
                }
                Data.User u = d.user("mobile", mobile);
                if (u == null) {
                    throw fail("该手机号未注册");
                }
                if (!d.smsSent) {
                    throw fail("请先获取验证码");
                }
                if (!u.smsCode.equals(c.str("smsCode"))) {
                    throw fail("验证码错误");
                }
                if (c.str("password").isEmpty()) {
                    throw fail("请输入新密码");
                }
                u.hasPassword = true;
                d.smsSent = false;
                return null;
            }
            case "login.changeStock": {
                String name = c.str("stockName").trim();
                if (name.isEmpty()) {
                    throw fail("请输入仓库名称");
                }
                Data.Stock stock = d.stockByName(name);
                if (stock == null) {
                    throw fail("仓库不存在");
                }
                if (c.user.stocks.containsKey(stock.stockId)) {
                    return null; // the screen reads code 0 as "already in this stock"
                }
                for (Data.Approval a : d.approvals) {
                    if (a.userId.equals(c.user.userId) && a.stockId.equals(stock.stockId)) {
                        throw fail("已提交过加入申请，请等待审批");
                    }
                }
                Data.Approval a = new Data.Approval();
                a.approvalUkid = "AP" + (++d.lastNo);
                a.userId = c.user.userId;
                a.stockId = stock.stockId;
                d.approvals.add(a);
                throw new StubServer.Fail(200078, "加入申请已提交，请等待仓库管理员审批");
            }
            case "login.userRegister": {
                // A new employee: an account named by the mobile number, and a request to join the
                // stock that its manager approves (auth.processApproval).
                String userName = c.str("userName").trim();
                String mobile = c.str("mobile").trim();
                if (userName.isEmpty() || mobile.isEmpty() || c.str("password").isEmpty()) {
                    throw fail("请填写完整的注册信息");
                }
                if (d.user("mobile", mobile) != null) {
                    throw fail("该手机号已注册");
                }
                Data.Stock stock = d.stockByName(c.str("stockName").trim());
                if (stock == null) {
                    throw fail("仓库不存在");
                }
                Data.User u = new Data.User();
                u.userId = String.valueOf(++d.lastNo);
                u.account = mobile;
                u.userName = userName;
                u.mobile = mobile;
                u.hasPassword = true;
                u.firstLogin = true;
                u.trustedDevices = new ArrayList<>();
                u.stocks = new LinkedHashMap<>();
                d.users.add(u);
                Data.Approval a = new Data.Approval();
                a.approvalUkid = "AP" + (++d.lastNo);
                a.userId = u.userId;
                a.stockId = stock.stockId;
                d.approvals.add(a);
                return null;
            }
            case "login.userLoginOut":
                d.endedTokens.add(c.token);
                return null;
            default:
                throw StubServer.unknown(c);
        }
    }
}
