// Stand-in for Kalle's ReadTimeoutError: reading the response timed out.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ReadTimeoutError extends IOException {
    public ReadTimeoutError(Throwable cause) {
        super(cause);
    }
}
