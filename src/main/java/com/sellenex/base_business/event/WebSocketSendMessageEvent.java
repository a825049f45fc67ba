/*
 * Holds one outgoing websocket request, built with the setters. method names the call, requestId
 * tags it and data carries string key-value pairs. Because data is a HashMap, its keys come out in
 * no set order, and a field left null is omitted by fastjson's default settings.
 */
package com.sellenex.base_business.event;

import java.util.HashMap;

/**
 * 需要通过websocket发送的消息. SocketService sends it as JSON through fastjson, which reads the
 * getters: {"data":{...},"method":"Print","requestId":"0"}.
 */
public class WebSocketSendMessageEvent {
    private String method;
    private String requestId;
    private HashMap<String, String> data;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }
}
