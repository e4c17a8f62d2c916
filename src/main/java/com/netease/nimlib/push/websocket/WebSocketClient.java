/*
 * Runs one WebSocket probe against a link and reports a single result through ResultCallback.
 * connect builds an OkHttp client for this probe, opens the socket and sends a login packet on
 * open. It then blocks its caller on a latch with a count of one until a listener event fires or
 * the probe timeout elapses. Each message, failure or close event counts the latch down and closes
 * the socket; the OkHttp client is shut down on failure, on close, on timeout and on interrupt.
 * Timestamped trace entries are joined into the text passed to onResult, and the callback's guard
 * stops later events from producing a second result.
 */
package com.netease.nimlib.push.websocket;

import app.text.AppHelper;

import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.push.request.LoginRequest;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * WebSocket客户端
 */
public class WebSocketClient {

    /**
     * 连接WebSocket节点，并通过回调返回探测结果
     *
     * @param link         WebSocket节点地址
     * @param listener     探测结果回调
     */
    public void connect(final LbsLink link, final ResultCallback listener) {
        // This is the probe trace. Every result, whichever path produces it, is built from this
        // list plus one final entry.
        final List<String> messages = new ArrayList<String>();
        try {
            // The count is one, so the first countDown wakes connect and later ones have no
            // effect.
            final CountDownLatch signal = new CountDownLatch(1);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // A new client is built for each probe, with all four timeouts read from AbTestConfig
            // in milliseconds. It is kept in the field so releaseClient can shut its dispatcher
            // down.
            client = builder
                    .connectTimeout(AbTestConfig.getWebSocketConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(AbTestConfig.getWebSocketReadTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(AbTestConfig.getWebSocketWriteTimeout(), TimeUnit.MILLISECONDS)
                    .callTimeout(AbTestConfig.getWebSocketCallTimeout(), TimeUnit.MILLISECONDS).build();
            // An unusable host or port makes the builder throw, which lands in the outer catch and
            // leaves the listener without a result.
            Request request = new Request.Builder()
                    .url(String.format(AppHelper.decode("wss(://)%s:*%s/+web,soc-ket"), link.host, link.port)).build();
            messages.add(String.format(AppHelper.decode("new(Web)Soc*ket+ %s, %s")
                    , TimeHelper.getTimestamp(true), DateUtils2.currentMillis()));
            // newWebSocket returns at once and connects in the background. The listener methods
            // below run on OkHttp's threads while connect waits on the latch.
            webSocket = client.newWebSocket(request, new WebSocketListener() {

                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cli+ent"),
                            String.format(AppHelper.decode("onO(pen): %*s %+s"), webSocket, response));
                    messages.add(String.format(AppHelper.decode("onO(pen) %s* %s+ %s")
                            , response, TimeHelper.getTimestamp(true), DateUtils2.currentMillis()));
                    // The login request carries an empty property map. It is written as the packet
                    // followed by its buffer, into one binary frame.
                    LoginRequest request = new LoginRequest(link);
                    request.setProperty(new PropertyMap());
                    PacketWriter packetWriter = new PacketWriter();
                    packetWriter.writeMarshallable(request.getPacket());
                    packetWriter.writeBuffer(request.toPacket().toBuffer());
                    // send returns false when the frame cannot be queued, for example once the
                    // socket is closing; that case is reported as -2.
                    if (!webSocket.send(ByteString.of(packetWriter.toBuffer()))) {
                        String hint = String.format(AppHelper.decode("web(Soc)ket*.se+nd ,fal-se:. %s"), link);
                        Logger.logError(AppHelper.decode("Web(Soc)ket*Cli+ent"), hint);
                        ResultCallback.notifyResult(listener, -2, false, hint, messages);
                        signal.countDown();
                        closeWebSocket();
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cli+ent"),
                            String.format(AppHelper.decode("onM(ess)age*(te+xt),: %-s %.s"), webSocket, text));
                    String hint = String.format(AppHelper.decode("onM(ess)age* te+xt:, %s"), text);
                    // Any text frame counts as a reply and is reported as code 200.
                    ResultCallback.notifyResult(listener, 200, true, hint, messages);
                    signal.countDown();
                    closeWebSocket();
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cli+ent"),
                            String.format(AppHelper.decode("onM(ess)age* by+tes,: %-s %.s %/s"), webSocket, link, bytes));
                    // A null frame, or one whose header cannot be read, is reported as -3.
                    if (bytes == null) {
                        String hint = String.format(AppHelper.decode("onM(ess)age* by+tes, is- nu.ll:/ %s"), link);
                        Logger.logError(AppHelper.decode("Web(Soc)ket*Cli+ent"), hint);
                        ResultCallback.notifyResult(listener, -3, false, hint, messages);
                    } else {
                        try {
                            BaseResponse.RawPacket rawPacket = parseFrame(WebSocketClient.this, bytes.toByteArray());
                            String hint = String.format(AppHelper.decode("onM(ess)age*(by+tes,): -%s .%s"), link, rawPacket);
                            Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cli+ent"), hint);
                            // The reply's header tag becomes the result code, widened from short.
                            // 200 is used only if no header is present.
                            short tag = rawPacket.header != null ?
                                    rawPacket.header.getTag() : (short) 200;
                            ResultCallback.notifyResult(listener, tag, true, hint, messages);
                        } catch (Throwable t) {
                            String hint = String.format(AppHelper.decode("onM(ess)age*(by+tes,:%s-): .%s /%s")
                                    , bytes.size(), link, t);
                            Logger.logErrorWithException(AppHelper.decode("Web(Soc)ket*Cli+ent"), hint, t);
                            ResultCallback.notifyResult(listener, -3, false, hint, messages);
                        }
                    }
                    signal.countDown();
                    closeWebSocket();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    Logger.logErrorWithException(AppHelper.decode("Web(Soc)ket*Cli+ent"),
                            String.format(AppHelper.decode("onF(ail)ure*: %+s %,s %-s %.s"), webSocket, link, t, response), t);
                    String hint = String.format(AppHelper.decode("onF(ail)ure*: %+s %,s %-s"), link, t, response);
                    // Connection and I/O errors arrive here and are reported as -1.
                    ResultCallback.notifyResult(listener, -1, false, hint, messages);
                    signal.countDown();
                    closeWebSocket();
                    releaseClient();
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cli+ent"),
                            String.format(AppHelper.decode("onC(los)ing*: %+s %,s %-s %.s"), webSocket, link, code, reason));
                    String hint = String.format(AppHelper.decode("onC(los)ing*: %+s %,s %-s"), link, code, reason);
                    // Delivers the peer's close code, releases the waiter and answers the close.
                    // The client is released once onClosed arrives.
                    ResultCallback.notifyResult(listener, code, false, hint, messages);
                    signal.countDown();
                    closeWebSocket();
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cli+ent"),
                            String.format(AppHelper.decode("onC(los)ed:* We+bSo,cke-t c.onn/ect0ion1 cl2ose3d: 4%s 5%s 6%s 7%s")
                                    , webSocket, link, code, reason));
                    String hint = String.format(AppHelper.decode("onC(los)ed:* %s+ %s, %s"), link, code, reason);
                    // If an earlier event already delivered a result, this notify is ignored, but
                    // the countDown, close and release still run.
                    ResultCallback.notifyResult(listener, code, false, hint, messages);
                    signal.countDown();
                    closeWebSocket();
                    // Shuts down the client's executor, as onFailure and the wait-failure paths
                    // also do.
                    releaseClient();
                }
            });
            try {
                // This blocks the calling thread for up to the probe timeout. false means no
                // listener event counted down in time.
                boolean ret = signal.await(
                        AbTestConfig.getWebSocketProbeTimeout(), TimeUnit.MILLISECONDS);
                if (!ret) {
                    String hint = String.format(AppHelper.decode("lat(ch.)awa*it +tim,eou-t: .%s"), link);
                    Logger.logError(AppHelper.decode("Web(Soc)ket*Cli+ent"), hint);
                    // A timeout is -4. If a listener event races this on OkHttp's thread,
                    // whichever reaches the callback's guard first is the one delivered.
                    ResultCallback.notifyResult(listener, -4, false, hint, messages);
                    closeWebSocket();
                    releaseClient();
                }
            } catch (InterruptedException interrupt) {
                String hint = String.format(AppHelper.decode("lat(ch.)awa*it +int,err-upt.ed:/ %s0 %s"), link, interrupt);
                Logger.logErrorWithException(AppHelper.decode("Web(Soc)ket*Cli+ent"), hint, interrupt);
                // An interrupted wait is reported the same way as a timeout, with code -4.
                ResultCallback.notifyResult(listener, -4, false, hint, messages);
                closeWebSocket();
                releaseClient();
            }
        } catch (Throwable t) {
            // Exceptions while building the client or request are only logged, and the listener
            // gets no result from them.
            Logger.logErrorWithException(AppHelper.decode("Web(Soc)ket*Cli+ent"),
                    AppHelper.decode("pro(be )exc*ept+ion"), t);
        }
    }

    /**
     * Delegates to the private release on the given instance.
     */
    public static void releaseClient(WebSocketClient client) {
        client.releaseClient();
    }

    private void releaseClient() {
        try {
            if (client != null) {
                // Shutting down the dispatcher's executor lets its threads end. Nulling the field
                // makes later calls no-ops, for example onClosed after a timeout has already
                // released the client.
                client.dispatcher().executorService().shutdown();
                client = null;
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(AppHelper.decode("Web(Soc)ket*Cli+ent"),
                    AppHelper.decode("cle(anu)pRe*sou+rce,s e-xce.pti/on"), t);
        }
    }

    /**
     * Delegates to the private close on the given instance.
     */
    public static void closeWebSocket(WebSocketClient client) {
        client.closeWebSocket();
    }

    private void closeWebSocket() {
        try {
            if (webSocket != null) {
                // Code 1000 is the normal-closure status of the WebSocket standard. Nulling the
                // field makes a second call after a completed close do nothing.
                webSocket.close(1000, AppHelper.decode("Clo(sin)g C*onn+ect,ion"));
                webSocket = null;
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(AppHelper.decode("Web(Soc)ket*Cli+ent"),
                    AppHelper.decode("clo(seW)ebS*ock+et ,exc-ept.ion"), t);
        }
    }

    /**
     * Delegates to decodeFrame on the given instance.
     */
    public static BaseResponse.RawPacket parseFrame(WebSocketClient client, byte[] body) {
        return client.decodeFrame(body);
    }

    private BaseResponse.RawPacket decodeFrame(byte[] body) {
        // Only the header is read here. The same reader, not a new one, is kept as the body.
        PacketReader packetReader = new PacketReader(body);
        PacketHeader header = new PacketHeader();
        packetReader.readInto(header);
        Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cli+ent"),
                String.format(AppHelper.decode("unp(ack)Res*pon+se:, %s"), header));
        BaseResponse.RawPacket rawPacket = new BaseResponse.RawPacket();
        rawPacket.header = header;
        rawPacket.body = packetReader;
        return rawPacket;
    }

    /**
     * WebSocket客户端及其WebSocket对象实例
     */
    private OkHttpClient client;
    /**
     * Set by connect and cleared by closeWebSocket. The listener methods close through this field,
     * not through their webSocket argument.
     */
    private WebSocket webSocket;

    /**
     * This is the base for probe result handlers. An instance serves one probe only, since its
     * guard is never reset.
     */
    public static abstract class ResultCallback {
        /**
         * 保证结果只回调一次
         */
        private final AtomicBoolean executed = new AtomicBoolean(false);

        /**
         * desc receives the joined probe trace, not only the hint passed to notifyResult.
         */
        public abstract void onResult(int code, boolean respond, String desc);

        public static void notifyResult(
                ResultCallback callback, int code, boolean respond, String desc, List<String> payload) {
            callback.deliverResult(code, respond, desc, payload);
        }

        private void deliverResult(
                int code, boolean respond, String desc, List<String> payload) {
            // Only the first caller across all threads passes. A -4 timeout racing a 200 text
            // reply delivers whichever sets the flag first and drops the other.
            if (executed.compareAndSet(false, true)) {
                try {
                    payload.add(String.format(AppHelper.decode("not(ify)Res*ult+ %s, %s- %s")
                            , desc, TimeHelper.getTimestamp(true), DateUtils2.currentMillis()));
                    // An exception from onResult is logged and the flag stays set, so no later
                    // event retries delivery.
                    onResult(code, respond, CollectionUtils.join(payload, AppHelper.decode("\n")));
                } catch (Throwable ex) {
                    Logger.logErrorWithException(AppHelper.decode("Web(Soc)ket*Cli+ent"),
                            AppHelper.decode("onR(esu)lt *exc+ept,ion"), ex);
                }
            }
        }
    }
}
