// Stand-in for Kalle's NetworkError: network is unreachable.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class NetworkError extends IOException {
    public NetworkError(Throwable cause) {
        super(cause);
    }
}
