// Stand-in for Kalle's URLError: the url is malformed.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class URLError extends IOException {
    public URLError(Throwable cause) {
        super(cause);
    }
}
