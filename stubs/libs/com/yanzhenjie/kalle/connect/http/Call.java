// Stand-in for Kalle's connect.http.Call: runs one request synchronously over HttpURLConnection and
// turns connection failures into Kalle's exception types.
package com.yanzhenjie.kalle.connect.http;

import com.yanzhenjie.kalle.BodyRequest;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Call {
    private final BodyRequest request;

    public Call(BodyRequest request) {
        this.request = request;
    }

    public Response execute() throws IOException {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(request.url()).openConnection();
        } catch (MalformedURLException e) {
            throw new URLError(e);
        }
        try {
            connection.setRequestMethod(request.method().name());
            connection.setConnectTimeout(request.connectTimeout());
            connection.setReadTimeout(request.readTimeout());
            if (request.body() != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.body().contentType());
            }
            for (Map.Entry<String, String> header : request.headers().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try {
                connection.connect();
            } catch (UnknownHostException e) {
                throw new HostError(e);
            } catch (SocketTimeoutException e) {
                throw new ConnectTimeoutError(e);
            } catch (NoRouteToHostException e) {
                throw new NetworkError(e);
            }
            if (request.body() != null) {
                try (OutputStream out = connection.getOutputStream()) {
                    request.body().writeTo(out);
                } catch (IOException e) {
                    throw new WriteException(e);
                }
            }
            try {
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                return new Response(code, in == null ? "" : read(in));
            } catch (SocketTimeoutException e) {
                throw new ReadTimeoutError(e);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
