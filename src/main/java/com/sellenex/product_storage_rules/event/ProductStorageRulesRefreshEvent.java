package com.sellenex.product_storage_rules.event;

/**
 * 用于：刷新列表
 *
 */
public class ProductStorageRulesRefreshEvent  {
}
