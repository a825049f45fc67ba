package com.sellenex.user_authority_manage.event;

/**
 *
 *  添加管理员成功Event
 */

public class AdminAddSuccessEvent {
}
