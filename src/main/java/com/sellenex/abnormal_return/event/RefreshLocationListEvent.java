package com.sellenex.abnormal_return.event;

/**
 * 刷新库位列表 (msg: the index of the row now being shelved, as text)
 */
public class RefreshLocationListEvent {
    private final String msg;

    public RefreshLocationListEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
