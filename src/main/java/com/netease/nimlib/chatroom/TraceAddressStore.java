/*
 * Singleton that obtains and holds link addresses for each chat room. requestToken registers a
 * PendingRequest and takes one of two paths. One posts a task that asks the app's independent-mode
 * callback for addresses. The other sends a TokenRequest through TraceManager. Both paths end in
 * handleTokenResponse, which stores the addresses as an LbsAddressSet when the response code is
 * ok, then reports the status code once to the RoomTokenCallback. getLinkAddress later picks an
 * address from that set, records it in addressMap and wraps it in an LbsLink.
 */
package com.netease.nimlib.chatroom;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.biz.timeout.BizRequestType;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.net.lbs.LbsAddressSet;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.protocol.request.TokenRequest;
import com.netease.nimlib.push.protocol.response.TokenResponse;
import com.netease.nimlib.report.ChatRoomTraceManager;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import app.text.AppHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraceAddressStore {
    private static TraceAddressStore instance = new TraceAddressStore();
    /**
     * Guarded by synchronizing on the map itself; storeLinks replaces a room's entry wholesale.
     */
    private final Map<String, LbsAddressSet> linkMap = new HashMap();
    /**
     * Keyed by room id, so a second request for the same room overwrites the first entry, while
     * the earlier PendingRequest still completes through its own closure.
     */
    private final Map<String, PendingRequest> pendingRequests = new HashMap();
    /**
     * Holds the last address picked per room by getLinkAddress.
     */
    private final Map<String, String> addressMap = Collections.synchronizedMap(new HashMap<String, String>());

    public static TraceAddressStore getInstance() {
        return instance;
    }

    private TraceAddressStore() {
    }

    /**
     * Returns null when no address has been picked for the room yet.
     */
    public String getAddress(String roomId) {
        if (this.addressMap.containsKey(roomId)) {
            return this.addressMap.get(roomId);
        }
        return null;
    }

    public void releaseLink(String roomId) {
        LbsAddressSet lbsAddressSet;
        synchronized (this.linkMap) {
            lbsAddressSet = this.linkMap.get(roomId);
        }
        if (lbsAddressSet != null) {
            lbsAddressSet.release();
        }
    }

    public void removeLink(String roomId) {
        synchronized (this.linkMap) {
            this.linkMap.remove(roomId);
        }
    }

    private void putPending(String roomId, PendingRequest pending) {
        synchronized (this.pendingRequests) {
            this.pendingRequests.put(roomId, pending);
        }
    }

    private void removePending(String roomId) {
        synchronized (this.pendingRequests) {
            this.pendingRequests.remove(roomId);
        }
    }

    public void requestToken(String roomId, RoomTokenCallback callback, boolean isIndependent) {
        final PendingRequest pending = new PendingRequest();
        pending.roomId = roomId;
        pending.callback = callback;
        putPending(roomId, pending);
        // For example, a configured 30000 gives 30 and 8000 gives 8, which is raised to 15; the
        // log multiplies back, printing 15000.
        int timeout = NimCore.getOptions().getTimeout() / 1000;
        if (timeout < 15) {
            timeout = 15;
        }
        if (isIndependent) {
            // The enter data is read on the calling thread before posting, so the task works on
            // that reference even if the store changes later.
            final EnterChatRoomData data = ChatRoomStateStore.getInstance().getEnterData(roomId);
            HandlerThreadManager.getInstance().getMiscHandler().post(() -> requestTokenFromData(data, pending));
        } else {
            TokenRequest request = new TokenRequest(roomId);
            AsyncRequest asyncRequest = new AsyncRequest(request, new BizRequestType(0, timeout)) {
                @Override
                public void handle(BaseResponse response) {
                    // The response is cast to TokenResponse before it is handled.
                    TraceAddressStore.this.handleTokenResponse((TokenResponse) response, pending);
                }
            };
            TraceManager.getInstance().send(asyncRequest);
        }
        Logger.info(AppHelper.decode("sen(d r)oom* to+ken, re-que.st,/ se0t t1ime2out3=") + (timeout * 1000)
                + AppHelper.decode(", r(oom) id*=") + roomId
                + AppHelper.decode(", i(nde)pen*den+t=") + isIndependent);
    }

    private void requestTokenFromData(EnterChatRoomData data, PendingRequest pending) {
        TokenResponse response = buildTokenPacket(data);
        handleTokenResponse(response, pending);
    }

    private void handleTokenResponse(TokenResponse response, PendingRequest pending) {
        // A failed response stores nothing and leaves any earlier address set for the room in
        // place.
        if (response.isCodeOk()) {
            storeLinks(pending.roomId, response.getLinkAddresses());
        }
        RoomTokenCallback callback = pending.callback;
        if (callback != null) {
            callback.onGetRoomToken(response.getStatusCode());
            // Clearing the callback ensures a later delivery for this same PendingRequest is not
            // reported twice.
            pending.callback = null;
        }
        removePending(pending.roomId);
    }

    public void clearRooms() {
        synchronized (this.linkMap) {
            this.linkMap.clear();
            Logger.info(AppHelper.decode("ent(er )cha*t r+oom, wi-th .%s,/ cl0ear1 ro2om 3lin4k"));
        }
    }

    public LbsLink getLinkAddress(String roomId) {
        LbsAddressSet set;
        synchronized (this.linkMap) {
            set = this.linkMap.get(roomId);
        }
        if (set != null) {
            String address = set.pickAddress();
            this.addressMap.put(roomId, address);
            return new LbsLink(address);
        }
        return null;
    }

    private void storeLinks(String roomId, List<String> addresses) {
        // A null or empty list returns early, keeping the existing set; otherwise a new set
        // replaces the old one.
        if (addresses == null || addresses.size() == 0) {
            return;
        }
        ChatRoomTraceManager.getInstance().updateLinkAddressList(roomId, addresses);
        LbsAddressSet set = new LbsAddressSet(roomId, null, null, 3);
        set.setAddresses((String[]) addresses.toArray(new String[addresses.size()]));
        synchronized (this.linkMap) {
            this.linkMap.put(roomId, set);
        }
    }

    /**
     * Only a non-empty address list returns early with an untagged header. An empty or null list,
     * or any exception, including a null enterData failing at isIndependentMode, falls through to
     * tag 1001 on the header.
     */
    private TokenResponse buildTokenPacket(EnterChatRoomData enterData) {
        TokenResponse pkt = new TokenResponse();
        PacketHeader header = new PacketHeader();
        pkt.setPacket(header);
        try {
            // The account is passed only outside independent mode; in independent mode the
            // callback receives null.
            String account = enterData.isIndependentMode() ? null : enterData.getAccount();
            List<String> linkAddrs = enterData.getIndependentModeCallback().getChatRoomLinkAddresses(enterData.getRoomId(), account);
            if (linkAddrs != null && !linkAddrs.isEmpty()) {
                pkt.setLinkAddresses(linkAddrs);
                Logger.info(AppHelper.decode("get( ro)om *tok+en ,fro-m a.pp /suc0ces1s, 2tok3ens4 ar5e ")
                        + Arrays.toString(linkAddrs.toArray()));
                return pkt;
            }
            Logger.info(AppHelper.decode("get( ro)om *tok+en ,fro-m a.pp /fai0led1, a2s g3et 4emp5ty,6 ro7omI8d=")
                    + enterData.getRoomId());
        } catch (Throwable e) {
            e.printStackTrace();
            if (enterData == null) {
                Logger.info(AppHelper.decode("get( ro)om *tok+en ,fro-m a.pp /exc0ept1ion2, e3nte4r r5oom6 da7ta 8is 9nul:l! ;May<be =the> ro?om @hasA beBen CresDet EbefFore"));
            } else {
                Logger.info(AppHelper.decode("get( ro)om *tok+en ,fro-m a.pp /exc0ept1ion2, r3oom4Id=")
                        + enterData.getRoomId() + AppHelper.decode(", e(rro)r=") + e.getMessage()
                        + AppHelper.decode(", m(ayb)e t*he +cal,lba-ck .thr/ows0 ex1cep2tio3n!"));
            }
        }
        header.setTag((short) 1001);
        return pkt;
    }

    /**
     * Mutable holder shared between requestToken and the response handler; its callback becomes
     * null after the first report.
     */
    public class PendingRequest {
        String roomId;
        RoomTokenCallback callback;

        private PendingRequest() {
        }
    }

    /**
     * Receives the response status code. AuthManager proceeds to connect only on 200.
     */
    public interface RoomTokenCallback {
        void onGetRoomToken(int code);
    }
}
