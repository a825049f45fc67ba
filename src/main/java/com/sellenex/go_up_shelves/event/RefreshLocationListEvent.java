package com.sellenex.go_up_shelves.event;

/** Asks the recommended-locations tab to reload for the line whose index the message carries. */
public class RefreshLocationListEvent {
    private final String msg;

    public RefreshLocationListEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
