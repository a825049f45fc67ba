package com.sellenex.base_business.event;

/**
 * 收到websocket消息之后发送的事件
 */
public class SocketMessageResultEvent {

    /**
     * The received text, as sent.
     */
    private String msg;

    public SocketMessageResultEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
