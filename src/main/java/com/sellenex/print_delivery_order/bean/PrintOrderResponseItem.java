package com.sellenex.print_delivery_order.bean;

/**
 * The print PC's answer to a Print message: requestId echoes the request's, code "200" is success.
 */
public class PrintOrderResponseItem {
    private String requestId;
    private String code;
    private String msg;

    public String getRequestId() {
        return requestId;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
