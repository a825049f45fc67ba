/*
 * Carries no data; its type alone signals the logout.
 */
package com.sellenex.base_business.event;

/**
 * 退出登录事件
 */
public class LogoutEvent {

    public LogoutEvent() {
    }
}
