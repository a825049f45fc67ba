// Stand-in for Kalle's BodyRequest: url, method, headers, body and timeouts of one request.
package com.yanzhenjie.kalle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BodyRequest {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers;
    private final JsonBody body;
    private final int connectTimeout;
    private final int readTimeout;

    private BodyRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        body = builder.body;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public String url() {
        return url;
    }

    public RequestMethod method() {
        return method;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public JsonBody body() {
        return body;
    }

    public int connectTimeout() {
        return connectTimeout;
    }

    public int readTimeout() {
        return readTimeout;
    }

    public static Builder newBuilder(String url, RequestMethod method) {
        return new Builder(url, method);
    }

    public static class Builder {
        private final String url;
        private final RequestMethod method;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private JsonBody body;
        private int connectTimeout = 10000;
        private int readTimeout = 10000;

        private Builder(String url, RequestMethod method) {
            this.url = url;
            this.method = method;
        }

        public Builder addHeader(String key, String value) {
            // A repeated key replaces the earlier value here, where Kalle's headers keep every
            // value added under one key.
            headers.put(key, value);
            return this;
        }

        public Builder body(JsonBody body) {
            this.body = body;
            return this;
        }

        public Builder connectTimeout(int timeout, TimeUnit unit) {
            connectTimeout = (int) unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(int timeout, TimeUnit unit) {
            readTimeout = (int) unit.toMillis(timeout);
            return this;
        }

        public BodyRequest build() {
            return new BodyRequest(this);
        }
    }
}
