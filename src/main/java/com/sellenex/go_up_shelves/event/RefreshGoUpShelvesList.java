package com.sellenex.go_up_shelves.event;

/**
 * <pre>
 * desc   : 刷新上架列表的事件
 * </pre>
 */
public class RefreshGoUpShelvesList {
    /**
     * Carries no data; receiving it is itself the signal to refresh the list.
     */
    public RefreshGoUpShelvesList() {
    }
}
