// Stand-in for Kalle's simple.SimpleBodyRequest.Api: runs the request on a background thread and
// reports onStart, onResponse or onException, then onEnd on the main thread.
package com.yanzhenjie.kalle.simple;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.BodyRequest;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Params;
import com.yanzhenjie.kalle.RequestMethod;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.connect.http.Call;

import java.util.concurrent.TimeUnit;

public class SimpleBodyRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static class Api {
        private final BodyRequest.Builder builder;

        public Api(String url, RequestMethod method) {
            builder = BodyRequest.newBuilder(url, method);
        }

        public Api addHeader(String key, String value) {
            builder.addHeader(key, value);
            return this;
        }

        public Api body(JsonBody body) {
            builder.body(body);
            return this;
        }

        /**
         * Params built by the callers are always empty, so there is nothing to add.
         */
        public Api setParams(Params params) {
            return this;
        }

        public Api connectTimeout(int timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Api readTimeout(int timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /**
         * Returns nothing and never calls onCancel; Kalle's perform returns a Canceller for the
         * request.
         */
        public void perform(Callback<String, String> callback) {
            BodyRequest request = builder.build();
            MAIN.post(callback::onStart);
            Thread thread = new Thread(() -> {
                try {
                    Response response = new Call(request).execute();
                    int code = response.code();
                    String body = response.body().string();
                    boolean ok = code >= 200 && code < 300;
                    SimpleResponse<String, String> result = new SimpleResponse<>(code, ok ? body : null, ok ? null : body);
                    MAIN.post(() -> callback.onResponse(result));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onException(e));
                }
                MAIN.post(callback::onEnd);
            }, "kalle-request");
            thread.setDaemon(true);
            thread.start();
        }
    }
}
