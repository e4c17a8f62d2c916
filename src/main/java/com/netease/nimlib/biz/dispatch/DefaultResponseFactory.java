/*
 * Supplies the IPC-side response registry. registerAll, which the base constructor calls, binds
 * login, notify, embedded-packet, client-list and sync responses to their handlers, and registers
 * two more types with no handler. The constructor then fills a separate table of keys that
 * shouldForward accepts even though they are registered. One instance lives in InstanceHolder and
 * is reached through ResponseFactory.getInstance(true).
 */
package com.netease.nimlib.biz.dispatch;

import android.util.SparseArray;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.account.ServerTaskResponse;
import com.netease.nimlib.biz.account.EmptyBodyResponse;
import com.netease.nimlib.biz.response.notify.ServerNotifyResponse;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.protocol.handler.ClientListHandler;
import com.netease.nimlib.push.protocol.handler.EmbeddedPacketHandler;
import com.netease.nimlib.push.login.LoginResponseHandler;
import com.netease.nimlib.push.login.LoginSyncHandler;
import com.netease.nimlib.push.protocol.handler.ServerNotifyHandler;
import com.netease.nimlib.push.response.ClientListResponse;
import com.netease.nimlib.push.response.EmbeddedPacketResponse;
import com.netease.nimlib.push.response.LoginResponse;
import com.netease.nimlib.push.login.response.SyncResponse;

class DefaultResponseFactory extends ResponseFactory {
    // registered types that are still forwarded
    private SparseArray<Class<? extends BaseResponse>> responseClasses = new SparseArray<>();

    private DefaultResponseFactory() {
        // This must run here and not in registerAll, because the base constructor calls
        // registerAll before this class's field initializers run, so responseClasses would still
        // be null then.
        this.registerTypes();
    }

    private void registerTypes() {
        // makeKey(4, 1) gives 4 << 16 | 1 = 262145.
        this.responseClasses.append(makeKey((byte)4, (byte)1), EmbeddedPacketResponse.class);
        this.responseClasses.append(makeKey((byte)4, (byte)2), EmbeddedPacketResponse.class);
    }

    @Override
    public void registerAll() {
        this.register(LoginResponse.class, new LoginResponseHandler(true));
        this.register(ServerNotifyResponse.class, new ServerNotifyHandler());
        this.register(EmbeddedPacketResponse.class, new EmbeddedPacketHandler(true));
        this.register(ClientListResponse.class, new ClientListHandler());
        this.register(SyncResponse.class, new LoginSyncHandler(true));
        // It has no handler, so createResponse can build it but getCallback returns null for its
        // keys.
        this.register(ServerTaskResponse.class, null);
        this.register(EmptyBodyResponse.class, null);
    }

    public boolean shouldForward(PacketHeader packet) {
        // An unregistered packet is always forwarded. A registered one is forwarded only when its
        // key is in responseClasses, such as 262145.
        return !this.isRegistered(packet) || this.responseClasses.get(keyOf(packet)) != null;
    }

    public static class InstanceHolder {
        static DefaultResponseFactory INSTANCE = new DefaultResponseFactory();
    }
}
