// Stand-in for Kalle's Response: status code and the body read as a string.
package com.yanzhenjie.kalle;

import java.io.Closeable;

public class Response implements Closeable {
    private final int code;
    private final Body body;

    public Response(int code, String body) {
        this.code = code;
        this.body = new Body(body);
    }

    public int code() {
        return code;
    }

    public Body body() {
        return body;
    }

    // Call has read the body and released the connection already.
    @Override
    public void close() {
    }

    public static class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }
    }
}
