package com.sellenex.user_authority_manage.event;

/**
 *
 *  添加角色成功Event
 */

public class RoleAddSuccessEvent {
}
