/*
 * Orders one channel's handlers and drives its connect, read, write and close events on the
 * channel's event loop. Handler contexts form a doubly linked list from HeadContext to
 * TailContext. Inbound events go to the first inbound context found from the head, while outbound
 * calls such as connect and write start from the tail and end at HeadContext, which talks to the
 * transport. connect posts a task that initialises the channel, calls the ConnectCallback,
 * resolves the address and starts the socket connect. A connect still in progress is parked in
 * connectFuture with a timeout timer until flushPending or the timer completes it.
 */
package com.netease.nimlib.net.channel.pipeline;

import android.util.SparseArray;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.channel.IEventLoop;
import com.netease.nimlib.net.channel.handler.ChannelHandler;
import com.netease.nimlib.net.nio.InboundHandler;
import com.netease.nimlib.net.nio.OutboundHandler;
import com.netease.nimlib.net.util.ChannelUtils;
import com.netease.nimlib.push.connect.AddressResolver;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.report.LoginEventReporter;
import com.netease.nimlib.report.extension.LbsExtension;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.concurrent.TimeUnit;

public class ChannelPipeline {

    private final IEventLoop eventLoop;
    private Channel2 channel;
    /**
     * Set only while a socket connect is in progress. Its presence makes a second connect fail,
     * and failPendingConnect clears it before completing it.
     */
    private ChannelFuture connectFuture;
    /**
     * Timeout task for the pending connect. flushPending and fireChannelInactive cancel it and set
     * it to null.
     */
    private TimedTask connectTimer;
    private HeadContext head;
    private TailContext tail;

    public ChannelPipeline(Channel2 channel, IEventLoop loop) {
        this.channel = channel;
        this.eventLoop = loop;
        this.head = new HeadContext(this);
        this.tail = new TailContext(this);
        // An empty pipeline is just head and tail linked to each other. addHandler splices new
        // contexts in between.
        head.next = tail;
        tail.prev = head;
    }

    /**
     * These static accessors let the anonymous Runnables below reach private state through a
     * pipeline reference.
     */
    public static Channel2 channelOf(ChannelPipeline pipeline) {
        return pipeline.channel;
    }

    public static TailContext tailOf(ChannelPipeline pipeline) {
        return pipeline.tail;
    }

    public static HeadContext headOf(ChannelPipeline pipeline) {
        return pipeline.head;
    }

    public static ChannelFuture connectFutureOf(ChannelPipeline pipeline) {
        return pipeline.connectFuture;
    }

    /**
     * Adds OP_READ to the selection key's interest set and keeps the other interest bits. It does
     * nothing when the key is missing or no longer valid.
     */
    private void enableRead() {
        try {
            SelectionKey key = channel.getKey();
            if (key == null) {
                return;
            }
            if (!key.isValid()) {
                return;
            }
            int ops = key.interestOps();
            if ((ops & SelectionKey.OP_READ) == 0) {
                ops |= SelectionKey.OP_READ;
                key.interestOps(ops);
            }
        } catch (final Exception ex) {
            // The exception is handed to the handlers in a task given to the event loop, while the
            // channel is closed within this call.
            eventLoop.execute(new Runnable() {
                @Override
                public void run() {
                    headOf(ChannelPipeline.this).exceptionCaught(ex);
                }
            });
            channel.closeInternal();
        }
    }

    public Channel2 getChannel() {
        return channel;
    }

    public IEventLoop getEventLoop() {
        return eventLoop;
    }

    public void fireChannelClose() {
        // Only the first inbound context from the head receives the event; whether it goes further
        // is up to that handler.
        ChannelHandlerContext ctx = head.findInboundContext();
        if (ctx != null) {
            InboundHandler inbound = (InboundHandler) ctx.asHandler();
            inbound.onChannelClose();
        }
    }

    public void fireChannelInactive() {
        ChannelHandlerContext ctx = head.findInboundContext();
        if (ctx != null) {
            InboundHandler inbound = (InboundHandler) ctx.asHandler();
            inbound.onChannelInactive();
        }
        // Inactivity also stops a pending connect timeout. connectFuture itself is left unchanged
        // here.
        if (this.connectTimer != null) {
            this.connectTimer.cancel();
            this.connectTimer = null;
        }
    }

    public void flushPending() {
        try {
            // Completes a non-blocking connect. If finishConnect or anything after it throws, the
            // pending future fails with that cause; otherwise it succeeds and reading is enabled
            // if the transport reports a connection. The finally block always drops the timer and
            // the pending future, so a later connect is not blocked.
            channel.getTransport().finishConnect();
            failPendingConnect(null);
            if (channel.getTransport().isConnected()) {
                enableRead();
            }
        } catch (Throwable cause) {
            failPendingConnect(cause);
        } finally {
            if (this.connectTimer != null) {
                this.connectTimer.cancel();
                this.connectTimer = null;
            }
            this.connectFuture = null;
        }
    }

    public void fireChannelActive() {
        if (eventLoop.isInEventThread()) {
            // Hands a fresh future to the outbound handler nearest the tail, always on the
            // event-loop thread. HeadContext passes such a flush on to the channel.
            tail.findOutboundHandler().flushFuture(new ChannelFuture(channel));
        } else {
            ChannelUtils.executeSafely(eventLoop, new Runnable() {
                @Override
                public void run() {
                    tailOf(ChannelPipeline.this).findOutboundHandler().flushFuture(new ChannelFuture(channelOf(ChannelPipeline.this)));
                }
            });
        }
    }

    public static void propagateException(ChannelPipeline pipeline, Throwable cause) {
        pipeline.failPendingConnect(cause);
    }

    public static void runConnect(ChannelPipeline pipeline, SparseArray<Object> attributes, ConnectCallback handler, long timeout, LbsLink link) throws Exception {
        pipeline.doConnect(attributes, handler, timeout, link);
    }

    public static void runSocketConnect(ChannelPipeline pipeline, SocketAddress remoteAddress, ChannelFuture future, long timeout, LbsLink.LinkType type) {
        pipeline.doSocketConnect(remoteAddress, future, timeout, type);
    }

    public void addHandler(String name, ChannelHandler handler) {
        ChannelHandlerContext ctx = new DefaultHandlerContext(this, name, handler);
        // The handler sees its context through handlerAdded before the context is linked in. New
        // contexts always go just before the tail, so handlers sit in insertion order counting
        // from the head.
        handler.handlerAdded(ctx);
        ctx.next = tail;
        ctx.prev = tail.prev;
        tail.prev.next = ctx;
        tail.prev = ctx;
    }

    private void failPendingConnect(Throwable cause) {
        // connectFuture is taken and cleared before it is completed. Only the first of
        // finishConnect, the timeout or an exception therefore completes a pending connect; later
        // calls find null and do nothing. A null cause means success.
        ChannelFuture future = connectFuture;
        connectFuture = null;
        if (future != null) {
            if (cause != null) {
                future.setCause(new ChannelException(AppHelper.removeMarkers("Thr(owa)ble* in+ Ch,ann-elP.ipe/lin0e f1ulf2ill3Con4nec5tFu6tur7e"), cause));
            } else {
                future.setResult(null);
            }
        }
    }

    public ChannelFuture connect(final LbsLink link, final SparseArray<Object> attributes, final ConnectCallback callback, final long timeout) {
        // The future is returned at once, and all the work below runs inside a task on the event
        // loop, so the outcome is only visible through the future.
        final ChannelFuture future = new ChannelFuture(channel);
        eventLoop.execute(new Runnable() {
            @Override
            public void run() {
                // Only one connect may be pending per pipeline. A second attempt fails its own
                // future and leaves the pending one untouched.
                if (connectFutureOf(ChannelPipeline.this) != null) {
                    future.setCause(new ChannelException(AppHelper.removeMarkers("Alr(ead)y i*n c+onn,ect-ion. pr/ogr0ess")));
                    return;
                }
                // initChannel and the callback run first. If either throws, the channel is closed
                // and the future fails before any address work begins.
                try {
                    runConnect(ChannelPipeline.this, attributes, callback, timeout, link);
                } catch (Throwable cause) {
                    channelOf(ChannelPipeline.this).closeInternal();
                    future.setCause(new ChannelException(AppHelper.removeMarkers("Thr(owa)ble* in+ Ch,ann-elP.ipe/lin0e c1onn2ect"), cause));
                    return;
                }
                // An address already stored on the link is used as is. Otherwise the host is
                // resolved here, with or without a time limit.
                if (link.getSocketAddress() != null) {
                    runSocketConnect(ChannelPipeline.this, link.getSocketAddress(), future, timeout, link.getLinkType());
                } else {
                    Logger.logDebug(AppHelper.removeMarkers("Cha(nne)lPi*pel+ine"), AppHelper.removeMarkers("qui(ck )con*nec+t b,efo-re .dns"));
                    if (link.hasResolveTimeout()) {
                        // Resolution is bounded by the link's resolve timeout, in milliseconds. A
                        // null result or an unresolved address closes the channel and fails the
                        // future.
                        AddressResolver.ResolveResult result = AddressResolver.resolveWithTimeout(link.host, link.port, link.getResolveTimeout(), TimeUnit.MILLISECONDS, false);
                        InetSocketAddress addr = result == null ? null : result.getAddress();
                        Logger.logDebug(AppHelper.removeMarkers("Cha(nne)lPi*pel+ine"), AppHelper.removeMarkers("qui(ck )con*nec+t a,fte-r d.ns:") + result);
                        if (addr == null || addr.isUnresolved()) {
                            channelOf(ChannelPipeline.this).closeInternal();
                            future.setCause(new ChannelException(String.format(AppHelper.removeMarkers("res(olv)e d*ns +tim,eou-t %.s"), addr), null));
                        } else {
                            // The resolved address is stored on the link, which is where the
                            // getSocketAddress check above looks first.
                            link.setSocketAddress(addr);
                            runSocketConnect(ChannelPipeline.this, addr, future, timeout, link.getLinkType());
                        }
                    } else {
                        Logger.logDebug(AppHelper.removeMarkers("Cha(nne)lPi*pel+ine"), AppHelper.removeMarkers("con(nec)t b*efo+re ,dns"));
                        // The InetSocketAddress constructor tries to resolve the host itself and
                        // marks the address unresolved if that lookup fails.
                        InetSocketAddress addr = new InetSocketAddress(link.host, link.port);
                        link.setSocketAddress(addr);
                        Logger.logDebug(AppHelper.removeMarkers("Cha(nne)lPi*pel+ine"), AppHelper.removeMarkers("con(nec)t a*fte+r d,ns:") + addr);
                        if (addr.isUnresolved()) {
                            try {
                                // When the host is a literal IP that still came back unresolved,
                                // the lookup is retried with InetAddress.getByName.
                                if (IpAddressValidator.getInstance().isIpAddress(link.host)) {
                                    InetAddress inetAddress = InetAddress.getByName(link.host);
                                    Logger.logDebug(AppHelper.removeMarkers("Cha(nne)lPi*pel+ine"), String.format(AppHelper.removeMarkers("%s (get)ByN*ame+ ag,ain-: %.s %/s"), link, inetAddress, addr));
                                    addr = new InetSocketAddress(inetAddress, link.port);
                                    link.setSocketAddress(addr);
                                }
                            } catch (Throwable ex) {
                                String msg = String.format(AppHelper.removeMarkers("%s (Thr)owa*ble+ in, ge-tBy.Nam/e: 0%s"), link, ex);
                                Logger.logErrorWithException(AppHelper.removeMarkers("Cha(nne)lPi*pel+ine"), msg, ex);
                                // The failure is logged and queued as a DNS extension on the login
                                // event report before the fallback below runs.
                                LoginEventReporter.getInstance().scheduleExtension(LbsExtension.create(Integer.valueOf(0), AppHelper.removeMarkers("DNS"), addr.toString(), msg, 0L, false));
                                try {
                                    InetAddress inetAddress;
                                    // Fallback: build the address straight from the parsed
                                    // literal's bytes with getByAddress, which performs no lookup.
                                    if (IpAddressValidator.getInstance().isIPv4(link.host)) {
                                        inetAddress = InetAddress.getByAddress(AppHelper.removeMarkers(""), AddressUtils.parseIPv4(link.host));
                                        addr = new InetSocketAddress(inetAddress, link.port);
                                        link.setSocketAddress(addr);
                                    } else if (IpAddressValidator.getInstance().isIPv6(link.host)) {
                                        inetAddress = InetAddress.getByAddress(AppHelper.removeMarkers(""), AddressUtils.parseIPv6(link.host));
                                        addr = new InetSocketAddress(inetAddress, link.port);
                                        link.setSocketAddress(addr);
                                    }
                                } catch (Throwable ex2) {
                                    String msg2 = String.format(AppHelper.removeMarkers("%s (Thr)owa*ble+ in, ge-tBy.Add/res0s: 1%s"), link, ex2);
                                    Logger.logErrorWithException(AppHelper.removeMarkers("Cha(nne)lPi*pel+ine"), msg2, ex2);
                                    LoginEventReporter.getInstance().scheduleExtension(LbsExtension.create(Integer.valueOf(0), AppHelper.removeMarkers("DNS"), addr.toString(), msg2, 0L, false));
                                }
                            }
                        }
                        // The socket connect is tried with whatever address the steps above left
                        // in addr, even one still marked unresolved. doSocketConnect reports any
                        // failure through the future.
                        runSocketConnect(ChannelPipeline.this, addr, future, timeout, link.getLinkType());
                    }
                }
            }
        });

        return future;
    }

    public void fireExceptionCaught(Throwable cause) {
        head.exceptionCaught(cause);
    }

    public ChannelFuture write(Object msg) {
        // The write is queued on the event loop starting from the tail. The returned future is
        // passed down the outbound chain, which completes it.
        ChannelFuture future = new ChannelFuture(channel);
        WriteTask writeTask = new WriteTask(tail, msg, future);
        ChannelUtils.executeSafely(eventLoop, writeTask);
        return future;
    }

    public void fireChannelRead(ByteBuffer byteBuf) {
        ChannelHandlerContext ctx = head.findInboundContext();
        if (ctx != null) {
            InboundHandler inbound = (InboundHandler) ctx.asHandler();
            inbound.onChannelRead(byteBuf);
        }
    }

    public void fireChannelReadComplete() {
        ChannelHandlerContext ctx = head.findInboundContext();
        if (ctx != null) {
            InboundHandler inbound = (InboundHandler) ctx.asHandler();
            inbound.onChannelReadComplete();
        }
    }

    private void doConnect(SparseArray<Object> attributes, ConnectCallback callback, long timeout, LbsLink link) throws Exception {
        channel.initChannel(attributes, timeout);
        // initChannel receives the attributes and timeout before the callback runs, so the
        // callback always sees an initialised channel.
        callback.onConnect(ChannelPipeline.this, link);
    }

    private void doSocketConnect(SocketAddress remoteAddress, final ChannelFuture future, long timeout, final LbsLink.LinkType type) {
        ChannelHandlerContext ctx = tail.findOutboundContext();
        if (ctx != null) {
            try {
                OutboundHandler outbound = (OutboundHandler) ctx.asHandler();
                // What connect's boolean means depends on the link type. For a direct connect,
                // true means the socket is already connected, so reading is enabled and the future
                // succeeds now; false means the connect is in progress, so the future is parked in
                // connectFuture with a timeout. For other link types, true means the attempt has
                // started and is parked the same way, while false fails the future at once.
                boolean connected = outbound.connect(remoteAddress);
                if (type.isDirectConnect()) {
                    if (connected) {
                        enableRead();
                        future.setResult(null);
                    } else {
                        this.connectFuture = future;
                        scheduleConnectTimeout(timeout);
                    }
                } else {
                    if (connected) {
                        this.connectFuture = future;
                        scheduleConnectTimeout(timeout);
                    } else {
                        future.setCause(new ChannelException(String.format(AppHelper.removeMarkers("%s (con)nec*t f+als,e"), type)));
                    }
                }
            } catch (Exception ex) {
                // An exception from the handler's connect fails the future directly, and
                // connectFuture stays unset.
                future.setCause(new ChannelException(AppHelper.removeMarkers("Thr(owa)ble* in+ Ch,ann-elP.ipe/lin0e d1oCo2nne3ct"), ex));
            }
        }
    }

    private void scheduleConnectTimeout(long timeout) {
        // Any earlier timer is cancelled before the new one replaces it, so at most one timeout is
        // live per pipeline. When it fires, unless it was cancelled, it fails the pending connect
        // with a ConnectException through failPendingConnect, which does nothing if the connect
        // has already finished.
        if (this.connectTimer != null) {
            this.connectTimer.cancel();
        }
        this.connectTimer = new TimedTask(timeout) {
            @Override
            public void run() {
                if (!isCancelled()) {
                    propagateException(ChannelPipeline.this, new ConnectException(AppHelper.removeMarkers("con(nec)t t*ime+out")));
                }
            }
        };
        eventLoop.scheduleTimed(this.connectTimer);
    }

    /**
     * Carries one write from the calling thread to the event loop. run clears the fields
     * afterwards, even if doWrite throws, so a finished task holds neither the message nor the
     * future.
     */
    public class WriteTask implements Runnable {

        private Object message;
        private ChannelFuture future;
        private ChannelHandlerContext context;

        public WriteTask(ChannelHandlerContext context, Object message, ChannelFuture future) {
            this.context = context;
            this.message = message;
            this.future = future;
        }

        public void doWrite(ChannelHandlerContext ctx, Object msg, ChannelFuture future) {
            // The connection is checked on the event loop when the task runs, not when write was
            // called. A disconnected transport fails the future, with
            // ChannelUtils.resolveException as the cause.
            if (!channelOf(ChannelPipeline.this).getTransport().isConnected()) {
                future.setCause(new ChannelException(AppHelper.removeMarkers("Thr(owa)ble* in+ Ch,ann-elP.ipe/lin0e w1rit2e"), ChannelUtils.resolveException(channelOf(ChannelPipeline.this))));
                return;
            }
            // The lookup starts from the given context, which for pipeline writes is the tail.
            OutboundHandler outbound = ctx.findOutboundHandler();
            if (outbound != null) {
                outbound.write(msg, future);
            }
        }

        @Override
        public final void run() {
            try {
                doWrite(context, message, future);
            } finally {
                this.context = null;
                this.message = null;
                this.future = null;
            }
        }
    }
}
