package com.sellenex.abnormal_return.event;

/**
 * 刷新异常退货列表
 */

public class RefreshAbnormalReturnList {
}
