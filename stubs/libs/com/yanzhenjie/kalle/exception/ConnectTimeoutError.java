// Stand-in for Kalle's ConnectTimeoutError: connecting to the server timed out.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ConnectTimeoutError extends IOException {
    public ConnectTimeoutError(Throwable cause) {
        super(cause);
    }
}
