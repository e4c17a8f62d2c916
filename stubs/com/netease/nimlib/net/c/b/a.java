// Stand-in for the NetEase IM SDK's byte-to-message decoder base com.netease.nimlib.net.c.b.a (vendored SDK, shrunk
// name; the class is not in the tree and no registry serves it). Written from its one subclass, push.net.b.a (the
// packet decoder: b(buffer, out) decodes what it can and leaves an incomplete packet's bytes in the buffer; k() is
// extended to reset the packet codec), and from the pipeline it sits in (net.channel.pipeline.ChannelPipeline hands the
// socket's bytes, close and inactive events to the first InboundHandler).
package com.netease.nimlib.net.c.b;

import com.netease.nimlib.net.channel.handler.ChannelHandler;
import com.netease.nimlib.net.channel.pipeline.ChannelHandlerContext;
import com.netease.nimlib.net.nio.InboundHandler;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the bytes read from the socket, has b decode whole messages out of them (an incomplete tail waits for the next
 * read) and hands each message to the next inbound handler that takes messages (a Receiver).
 */
public abstract class a implements InboundHandler {
    private ChannelHandlerContext context;
    /** Bytes read and not decoded yet, position 0 to limit; null when none wait. */
    private ByteBuffer pending;

    /** Takes decoded messages from a decoder before it in the pipeline. */
    public interface Receiver extends ChannelHandler {
        void onMessage(Object msg);
    }

    /** Decodes the whole messages at the buffer's position into out; the bytes of an incomplete one stay unread. */
    public abstract void b(ByteBuffer byteBuffer, List<Object> list) throws Exception;

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        this.context = ctx;
    }

    @Override
    public void exceptionCaught(Throwable cause) {
    }

    @Override
    public void onChannelRead(ByteBuffer buffer) {
        ByteBuffer in = join(buffer);
        List<Object> out = new ArrayList<>();
        try {
            b(in, out);
        } catch (Exception e) {
            exceptionCaught(e);
        } finally {
            pending = in.hasRemaining() ? copyRemaining(in) : null;
        }
        for (Object msg : out) {
            ChannelHandler next = nextInbound();
            if (next instanceof Receiver) {
                ((Receiver) next).onMessage(msg);
            }
        }
    }

    @Override
    public void onChannelReadComplete() {
        ChannelHandler next = nextInbound();
        if (next instanceof InboundHandler) {
            ((InboundHandler) next).onChannelReadComplete();
        }
    }

    @Override
    public void onChannelClose() {
        k();
        ChannelHandler next = nextInbound();
        if (next instanceof InboundHandler) {
            ((InboundHandler) next).onChannelClose();
        }
    }

    @Override
    public void onChannelInactive() {
        k();
        ChannelHandler next = nextInbound();
        if (next instanceof InboundHandler) {
            ((InboundHandler) next).onChannelInactive();
        }
    }

    /** The connection ended: bytes that wait for the rest of their message are dropped. */
    public void k() {
        pending = null;
    }

    private ByteBuffer join(ByteBuffer buffer) {
        if (pending == null) {
            return copyRemaining(buffer);
        }
        ByteBuffer joined = ByteBuffer.allocate(pending.remaining() + buffer.remaining());
        joined.put(pending.duplicate()).put(buffer.duplicate());
        joined.flip();
        return joined;
    }

    private static ByteBuffer copyRemaining(ByteBuffer buffer) {
        ByteBuffer copy = ByteBuffer.allocate(buffer.remaining());
        copy.put(buffer.duplicate());
        copy.flip();
        return copy;
    }

    private ChannelHandler nextInbound() {
        ChannelHandlerContext ctx = context == null ? null : context.findInboundContext();
        return ctx == null ? null : ctx.asHandler();
    }
}
