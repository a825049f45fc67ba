/*
 * Keeps one WebSocket connection to the configured socket URL for the life of the service and
 * relays messages over EventBus. Incoming text is posted as SocketMessageResultEvent, and
 * WebSocketSendMessageEvent objects are turned into JSON with fastjson and sent while the socket
 * is open. A background HandlerThread drives two self-repeating messages. A 5-second reconnect
 * loop starts on a remote close, on an error or on a network_connected broadcast, and a 10-second
 * ping loop starts on open. onOpen ends the reconnect loop, and isReConnecting limits reconnect
 * attempts to one in flight at a time.
 */
package com.sellenex.base_business.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.event.SocketMessageResultEvent;
import com.sellenex.base_business.event.WebSocketSendMessageEvent;
import com.sellenex.base_business.utils.MLog;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.NetUtils;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class SocketService extends Service {

    /**
     * The what value for the reconnect loop, which reschedules itself every 5000 ms while the
     * network check passes.
     */
    private static final int MESSAGE_RECONNECT_SOCKET = 1;

    /**
     * The what value for the ping loop, which reschedules itself every 10000 ms while pings
     * succeed.
     */
    private static final int MESSAGE_HEARTBEAT = 2;

    WebSocketClient client;

    Handler handler;

    /**
     * Set before reconnect() and cleared by onOpen, onClose, onError or a thrown reconnect. It is
     * volatile because the socket callbacks and the handler thread both touch it.
     */
    volatile boolean isReConnecting = false;

    //长时间执行Handler所在的线程
    HandlerThread handlerThread = new HandlerThread("SocketReconnectThread");

    Gson mGson = new Gson();

    NetWorkReceiver mReceiver;
    IntentFilter mIntentfilter;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.showLog("socket service onCreate()");
        MLog.logi("socket","socket service","socket service onCreate()");
        EventBus.getDefault().register(this);

        mReceiver = new NetWorkReceiver();
        // This is a custom action string, so only a broadcast sent with exactly this action
        // triggers a reconnect.
        mIntentfilter = new IntentFilter("network_connected");
        registerReceiver(mReceiver,mIntentfilter);

        //长时间执行消息队列
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                if (SocketService.MESSAGE_RECONNECT_SOCKET == msg.what) {
                    // When the network check fails the loop is not rescheduled. It stays stopped
                    // until another close, error or network_connected broadcast restarts it.
                    if (NetUtils.isHttpConnected(SocketService.this)) {
                        reConnectWebSocket();
                        // Retries every 5 s; onOpen removes this pending message to end the loop.
                        handler.sendEmptyMessageDelayed(MESSAGE_RECONNECT_SOCKET, 5000);
                    }
                } else if (SocketService.MESSAGE_HEARTBEAT == msg.what) {
                    try {
                        // If sendPing throws, for instance because the socket is not open, the
                        // ping loop stops; the next onOpen restarts it.
                        client.sendPing();
                        handler.sendEmptyMessageDelayed(MESSAGE_HEARTBEAT,10000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        try {
            // If the URI is malformed, client stays null and no connection is made. The send and
            // reconnect paths both check for null.
            client = new WebSocketClient(new URI(CommonData.getInstance().getSocketUrl())) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    LogUtils.showLog("socket service 打开   onOpen");
                    MLog.logi("socket","socket service","socket service 打开   onOpen");
                    isReConnecting = false;
                    // Both loops are cleared before a fresh ping is scheduled, so reopening never
                    // leaves two ping chains running.
                    handler.removeMessages(MESSAGE_RECONNECT_SOCKET);
                    handler.removeMessages(MESSAGE_HEARTBEAT);
                    handler.sendEmptyMessageDelayed(MESSAGE_HEARTBEAT, 10000);
                }

                @Override
                public void onMessage(String message) {
                    LogUtils.showLog("socket service 服务器返回消息 onMessage=" + message);
                    MLog.logi("socket","socket service","socket service 服务器返回消息：" + message);
                    EventBus.getDefault().post(new SocketMessageResultEvent(message));
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    LogUtils.showLog("socket service 服务器返回消息 链接已关闭" + reason);
                    MLog.logi("socket","socket service","socket service 服务器返回消息：" + reason);
                    isReConnecting = false;
                    // Only a close started by the server starts the reconnect loop, so a close
                    // from this side, as in onDestroy, does not. The hasMessages check prevents a
                    // second parallel loop.
                    if (remote && !handler.hasMessages(MESSAGE_RECONNECT_SOCKET)) {
                        handler.sendEmptyMessage(MESSAGE_RECONNECT_SOCKET);
                    }
                    handler.removeMessages(MESSAGE_HEARTBEAT);
                }

                @Override
                public void onError(Exception ex) {
                    LogUtils.showLog("socket service 出错了" + ex.getMessage());
                    isReConnecting = false;
                    // Any error starts the reconnect loop unless one is already pending.
                    if (!handler.hasMessages(MESSAGE_RECONNECT_SOCKET)) {
                        handler.sendEmptyMessage(MESSAGE_RECONNECT_SOCKET);
                    }
                    handler.removeMessages(MESSAGE_HEARTBEAT);
                }
            };
            client.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebSocketSendMessageEvent event) {
        try {
            // Messages that arrive while the socket is closed, or while the network check fails,
            // are logged and dropped, not queued.
            if (client != null && client.isOpen() && null != event) {

                if (NetUtils.isHttpConnected(this)) {
                    // fastjson serializes the whole event object, so its getters decide what JSON
                    // is sent.
                    String s = JSON.toJSONString(event);
                    LogUtils.showLog("socket service 给服务器发送消息：" + s);
                    MLog.logi("socket","socket service","socket service 给服务器发送消息：" + s);
                    client.send(s);
                }else{
                    LogUtils.showLog("socket service NetUtils.isHttpConnected(SocketService.this)");
                }
            }else{
                LogUtils.showLog("socket service null != client && client.isOpen() && null != event");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void reConnectWebSocket() {
        try {
            // reconnect() is called only on a closed client and only when no attempt is in flight.
            // An exception clears the flag so the next loop tick can try again.
            if (client != null && !client.isOpen() && !isReConnecting) {
                isReConnecting = true;
                client.reconnect();
            }
        } catch (Exception e) {
            isReConnecting = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LogUtils.showLog("socket service service onDestroy()");
            if (client != null) {
                client.close();
            }
            EventBus.getDefault().unregister(this);
            if(mReceiver!= null){
                unregisterReceiver(mReceiver);
            }

            // Pending loops are removed before the thread quits. quitSafely still lets messages
            // that are already due run first.
            handler.removeMessages(MESSAGE_RECONNECT_SOCKET);
            handler.removeMessages(MESSAGE_HEARTBEAT);
            handlerThread.quitSafely();
        } catch (Exception e) {

        }
    }


    class NetWorkReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action != null && action.equals("network_connected")){
                // Removing and then sending restarts the loop at once instead of waiting for a
                // pending 5 s retry.
                handler.removeMessages(MESSAGE_RECONNECT_SOCKET);
                handler.sendEmptyMessage(MESSAGE_RECONNECT_SOCKET);
            }
        }
    }


}
