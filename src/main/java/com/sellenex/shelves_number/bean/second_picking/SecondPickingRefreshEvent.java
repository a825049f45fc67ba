/*
 * A marker class with no fields; only its type carries any meaning.
 */
package com.sellenex.shelves_number.bean.second_picking;

/**
 * 刷新二次取货数据
 */
public class SecondPickingRefreshEvent {

    public SecondPickingRefreshEvent() {
    }

}
