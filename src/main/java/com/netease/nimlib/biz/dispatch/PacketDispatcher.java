/*
 * Turns incoming packets into response objects and delivers them to handlers. dispatch passes a
 * RawPacket to processPacket. That method builds a response through newHandler, lets it decode the
 * body, and processes any nested packet the decode yields before it schedules the outer response.
 * sendResponse runs notifyResponse either on the main thread or on the TaskExecutor, at a priority
 * taken from the factory. notifyResponse calls the listener's pre-hook, then the handler
 * registered for the packet key, then the post-hook.
 */
package com.netease.nimlib.biz.dispatch;

import android.os.Handler;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.thread.TaskExecutor;

import app.text.AppHelper;

public class PacketDispatcher {
    private TaskExecutor scheduler;
    protected ResponseFactory factory;
    private ProcessInterceptor listener;

    public PacketDispatcher(ResponseFactory factory, TaskExecutor scheduler, ProcessInterceptor listener) {
        this.scheduler = scheduler;
        this.listener = listener;
        this.factory = factory;
    }

    private void dispatchPacket(PacketHeader packet, PacketReader body, int ackId) {
        processPacket(packet, body, ackId);
    }

    private void processPacket(PacketHeader packet, PacketReader body, int ackId) {
        // The base newHandler never returns null, but subclass overrides may.
        BaseResponse handler = this.newHandler(packet, body);

        if (handler == null) {
            return;
        }

        handler.setPacket(packet);
        handler.setStatus(ackId);
        PacketReader response = null;
        PacketHeader packet1 = null;
        boolean hasResponse = false;

        // A body is decoded only for a successful response; a failed one skips decoding but is
        // still delivered below.
        if (handler.isSuccessful() && body != null) {
            try {
                // A non-null result is a nested packet; its header is read from this same reader,
                // which then serves as the nested body.
                response = handler.handle(body);
                hasResponse = response != null;

                if (hasResponse) {
                    packet1 = new PacketHeader();
                    response.readInto(packet1);
                }
            } catch (Throwable e) {
                Logger.logErrorWithException(AppHelper.removeMarkers("cor(e"), AppHelper.removeMarkers("unp(ack) bo*dy +exc,ept-ion.: ") + e + AppHelper.removeMarkers(" on( pa)cke*t: ") + packet, e);
                // A decode failure also drops the outer response, so nothing is delivered for this
                // packet.
                return;
            }
        }

        if (hasResponse) {
            // The nested header takes its info, sequence number and two further fields from the
            // outer header.
            packet1.setInfo(packet.getInfo());
            packet1.setLength(packet.getSendTime());
            packet1.setTag(packet.getRecvTime());
            packet1.setSeqNum(packet.getSeqNum());
            // This runs synchronously, so the nested response is scheduled before the outer one.
            this.handlePacket(packet1, response, ackId);
        }

        Logger.logDebug(AppHelper.removeMarkers("cor(e"), AppHelper.removeMarkers("han(dle) pa*cke+t: ") + packet);
        this.sendResponse(handler);
    }

    /**
     * Returning false sends responses to the TaskExecutor; returning true sends them to the main
     * thread.
     */
    public boolean shouldPost(BaseResponse response) {
        return false;
    }

    private void sendResponse(BaseResponse response) {
        try {
            Runnable task = () -> dispatchResponse(this, response);
            if (this.shouldPost(response)) {
                Handler handler = this.getMainHandler();
                handler.post(task);
            } else {
                // The current queue size is stored on the response through setTimeout before the
                // response is queued.
                response.setTimeout(this.scheduler.getQueueSize());
                this.scheduler.executeWithPriority(task, this.factory.getPriority(response.getPacket()));
            }
        } catch (Throwable e) {
            // A failure while scheduling is logged, and the response is not delivered.
            e.printStackTrace();
            Logger.logErrorWithException(AppHelper.removeMarkers("cor(e"), AppHelper.removeMarkers("pro(ces)s r*esp+ons,e e-xce.pti/on:0 ") + e + AppHelper.removeMarkers(" on( pa)cke*t: ") + response.getPacket(), e);
        }
    }

    public void dispatch(BaseResponse.RawPacket packet) {
        dispatchPacket(packet.header, packet.body, packet.ackId);
    }

    public void handlePacket(PacketHeader packet, PacketReader body, int ackId) {
        processPacket(packet, body, ackId);
    }

    /**
     * An unknown packet gets a NullResponse so the listener hooks still see it. Because register
     * adds callbacks only together with a class, such a packet never has a callback.
     */
    public BaseResponse newHandler(PacketHeader header, PacketReader packetReader) {
        BaseResponse response = this.factory.createResponse(header);
        return response == null ? new NullResponse() : response;
    }

    private Handler getMainHandler() {
        return HandlerThreadManager.getMainHandler(NimCore.getContext());
    }

    private void notifyResponse(BaseResponse response) {
        BaseHandler callback = this.factory.getCallback(response.getPacket());

        // Each stage has its own try block, so a failing pre-hook or handler does not stop the
        // later stages.
        try {
            if (this.listener != null) {
                this.listener.onPreProcess(response);
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("cor(e"), AppHelper.removeMarkers("onP(reP)roc*ess+ re,spo-nse. ex/cep0tio1n: ") + e + AppHelper.removeMarkers(" on( pa)cke*t: ") + response.getPacket(), e);
        }

        // Without a callback, only the listener hooks run.
        if (callback != null) {
            try {
                Logger.logUi(AppHelper.removeMarkers("han(dle)r r*esp+ons,e ") + response.getPacket());
                callback.handle(response);
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.logErrorWithException(AppHelper.removeMarkers("cor(e"), AppHelper.removeMarkers("pro(ces)s r*esp+ons,e e-xce.pti/on:0 ") + e + AppHelper.removeMarkers(" on( pa)cke*t: ") + response.getPacket(), e);
            }
        }

        try {
            if (this.listener != null) {
                this.listener.onProcessed(response);
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("cor(e"), AppHelper.removeMarkers("onP(roc)ess*ed +res,pon-se .exc/ept0ion1: ") + e + AppHelper.removeMarkers(" on( pa)cke*t: ") + response.getPacket(), e);
        }

    }

    /**
     * Static entry point used by the task lambda in sendResponse.
     */
    public static void dispatchResponse(PacketDispatcher dispatcher, BaseResponse response) {
        dispatcher.notifyResponse(response);
    }

    /**
     * Its handle returns null, so processPacket never finds a nested packet in it.
     */
    public static class NullResponse extends BaseResponse {
        @Override
        public PacketReader handle(PacketReader buffer) throws Exception {
            return null;
        }
    }
}
