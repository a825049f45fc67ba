// Stand-in for Kalle's simple.SimpleResponse: the status code, with the body as succeed() for 2xx and as failed() otherwise.
package com.yanzhenjie.kalle.simple;

public class SimpleResponse<S, F> {
    private final int code;
    private final S succeed;
    private final F failed;

    SimpleResponse(int code, S succeed, F failed) {
        this.code = code;
        this.succeed = succeed;
        this.failed = failed;
    }

    public int code() {
        return code;
    }

    public S succeed() {
        return succeed;
    }

    public F failed() {
        return failed;
    }
}
