/*
 * Carries one message string fixed at construction and read through getMsg.
 */
package com.sellenex.hand_over.event;

public class HandOverRefresh {
    String msg;

    public HandOverRefresh(String msg) {
        this.msg = msg;
    }


    public String getMsg() {
        return msg;
    }
}
