// Stand-in for Kalle's HostError: the host is not found.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class HostError extends IOException {
    public HostError(Throwable cause) {
        super(cause);
    }
}
