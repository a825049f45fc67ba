package com.sellenex.base_business.event;

/**
 * 扫描打印机二维码之后发送的事件
 */
public class ScanPrintCodeEvent {

    /**
     * The websocket address of the print PC, e.g. "ws://host:port/printer".
     */
    private String msg;

    public ScanPrintCodeEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
