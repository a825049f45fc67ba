// Stand-in for the print PC's websocket print service (ws://127.0.0.1:<port>/printer), which the
// app pairs with through the K=PT QR code and asks to print a package's delivery document.
package com.sellenex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.sellenex.stub.server.StubServer.str;

public final class PrintPcServer extends WebSocketServer {
    private final StubServer stub;
    private final List<String> received = new ArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);

    PrintPcServer(StubServer stub, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.stub = stub;
        setReuseAddr(true);
    }

    void startAndWait() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The text messages the app sent, oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    void clear() {
        synchronized (received) {
            received.clear();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!"/printer".equals(handshake.getResourceDescriptor())) {
            conn.close(CloseFrame.POLICY_VALIDATION, "no such service: " + handshake.getResourceDescriptor());
        }
    }

    /** {"method":"Print","requestId":..,"data":{PackageUkid (a comma list),UserId[,Reprint:"true"]}} -> {"method":"Print","data":{requestId,code,msg}}. */
    @Override
    public void onMessage(WebSocket conn, String message) {
        synchronized (received) {
            received.add(message);
        }
        JsonObject in = JsonParser.parseString(message).getAsJsonObject();
        String method = str(in, "method");
        JsonElement d = in.get("data");
        JsonObject data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        String ukid = str(data, "PackageUkid");
        String code = "500";
        String msg;
        synchronized (stub) {
            if (!"Print".equals(method)) {
                code = "404";
                msg = "不支持的指令: " + method;
            } else if (ukid.isEmpty() || str(data, "UserId").isEmpty()) {
                msg = "打印信息不完整";
            } else if (!known(ukid)) {
                msg = "包裹不存在: " + ukid;
            } else if (!stub.data.printed.addAll(Arrays.asList(ukid.split(","))) && !"true".equals(str(data, "Reprint"))) {
                msg = "该包裹已打印";
            } else {
                code = "200";
                msg = "打印成功";
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("requestId", str(in, "requestId"));
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        JsonObject out = new JsonObject();
        out.addProperty("method", method);
        out.add("data", reply);
        conn.send(out.toString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
        started.countDown();
    }

    /** Every package of the comma list is a ToB package or a single_packing one (table sp_packages). */
    private boolean known(String ukids) {
        for (String u : ukids.split(",")) {
            if (stub.data.findPackage(u) == null && stub.data.table("sp_packages").stream().noneMatch(p -> u.equals(p.get("PACKAGE_UKID").getAsString()))) {
                return false;
            }
        }
        return true;
    }
}
