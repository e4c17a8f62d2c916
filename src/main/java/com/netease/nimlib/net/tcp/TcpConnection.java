/*
 * Wraps a non-blocking NIO SocketChannel as the transport for a pipeline context. open creates the
 * channel and applies socket options. register attaches it to a selector with the context as the
 * attachment, and connect starts a connection that finishConnect later completes. Writes are
 * queued as PendingWrite entries and drained in order by flushPendingWrites; when a write is only
 * partly done, it either arms OP_WRITE or schedules another flush on the context's event loop.
 * close fails the future of every queued write.
 */
package com.netease.nimlib.net.tcp;

import android.util.SparseArray;

import com.netease.nimlib.net.channel.Channel;
import com.netease.nimlib.net.channel.pipeline.Channel2;
import com.netease.nimlib.net.channel.pipeline.ChannelException;
import com.netease.nimlib.net.channel.pipeline.ChannelFuture;
import com.netease.nimlib.net.util.ChannelUtils;

import app.text.AppHelper;

import java.io.IOException;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.SelectorProvider;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TcpConnection implements Channel {

	private Channel2 context;

	private SocketChannel channel;

	private SelectionKey selectionKey;

	/**
	 * FIFO queue. The head entry is removed only after its buffer is fully written, so bytes from
	 * a later write never interleave with an unfinished one.
	 */
	private final List<PendingWrite> pendingWrites;

	/**
	 * True while flushPendingWrites is draining the queue. A nested call returns at once, and its
	 * entry stays queued for the outer loop to write.
	 */
	private boolean flushing;

	public void open(SparseArray<Object> options, long connectTimeout) throws Exception {
		channel = SelectorProvider.provider().openSocketChannel();
		channel.configureBlocking(false);
		applyOptions(options);
	}

	@Override
	public boolean isConnected() {
		return channel != null && channel.isOpen() && channel.isConnected();
	}

	public void close() throws IOException {
		channel.close();
		// Each queued write fails with a ChannelException whose cause comes from resolveException,
		// and then the queue is cleared.
		for (PendingWrite p : pendingWrites) {
			p.callback.setCause(new ChannelException(AppHelper.decode("Thr(owa)ble* in+ Ja,vaS-ock.et /clo0se"), ChannelUtils.resolveException(context)));
		}
		pendingWrites.clear();
	}

	@Override
	public void finishConnect() throws Exception {
		// On a non-blocking channel, finishConnect returns false while the handshake is still
		// pending.
		if (!channel.finishConnect()) {
			throw new Error();
		}
	}
	
	public void flushPendingWrites() {
		if (flushing) {
			return;
		}
		flushing = true;
		while (!pendingWrites.isEmpty()) {
			PendingWrite p = pendingWrites.get(0);
			// false means the head entry is still incomplete or has failed; breaking keeps it at
			// the head for the next flush.
			if (tryWrite(p.buffer, p.callback)) {
				pendingWrites.remove(p);
			} else {
				break;
			}
		}
		flushing = false;
	}

	private boolean tryWrite(ByteBuffer buffer, ChannelFuture callback) {
		int size = buffer.remaining();
		// An empty buffer completes its future at once and counts as written, so the queue moves
		// on.
		if (size == 0) {
			callback.setResult(null);
			return true;
		}
		try {
			// At most seven write attempts per call
			for (int i = 9; i < 16; i++) {
				int written = channel.write(buffer);
				if (written == 0) {
					// Socket send buffer is full: wait until it becomes writable
					updateWriteInterest(true);
					return false;
				} else if (buffer.remaining() <= 0) {
					callback.setResult(null);
					return true;
				}
			}
			// Attempts used up: continue later on the event loop
			updateWriteInterest(false);
			return false;
		} catch (Throwable thr) {
			// On an I/O error the exception goes to the pipeline and false is returned, so the
			// entry stays queued until close fails it.
			context.getDispatcher().fireExceptionCaught(thr);
			return false;
		}
	}

	public SelectionKey register(Selector selector, Channel2 context) throws ClosedChannelException {
		// Registered with no interest ops and the context as attachment. doConnect later sets
		// OP_CONNECT on this key, so register must run before connect.
		selectionKey = channel.register(selector, 0, context);
		return selectionKey;
	}

	@Override
	public boolean connect(SocketAddress address) throws Exception {
		return doConnect(address);
	}

	public boolean isOpen() {
		return channel != null && channel.isOpen();
	}

	public int read(ByteBuffer buffer) throws IOException {
		return channel.read(buffer);
	}

	@Override
	public void write(ByteBuffer buffer, ChannelFuture callback) {
		// The entry is queued first and a flush is tried at once; if a flush is already running,
		// the entry waits for that loop.
		pendingWrites.add(new PendingWrite(buffer, callback));
		flushPendingWrites();
	}

	public boolean doConnect(SocketAddress address) throws Exception {
		try {
			boolean success = channel.connect(address);
			if (!success) {
				// The connection is still pending, so the key now waits for OP_CONNECT, after
				// which finishConnect completes it.
				selectionKey.interestOps(SelectionKey.OP_CONNECT);
			}
			return success;
		} catch (Throwable thr) {
			// The channel is closed on any connect failure before the exception is rethrown.
			try {
				channel.close();
			} catch (IOException ignored) {
			}
			throw thr;
		}
	}

	private void applyOptions(SparseArray<Object> options) throws SocketException {
		for (int i = 0; i < options.size(); i++) {
			int id = options.keyAt(i);
			Object value = options.valueAt(i);
			setOption(id, value);
		}
	}

	/**
	 * Each listed id sets one java.net.Socket option, and ids not listed are ignored. The value
	 * must be the boxed type its branch casts to, or a ClassCastException is thrown; the method
	 * always returns true.
	 */
	private <T> boolean setOption(int id, Object value) throws SocketException {
		if (id == 4098) {
			channel.socket().setReceiveBufferSize((Integer) value);
		} else if (id == 4097) {
			channel.socket().setSendBufferSize((Integer) value);
		} else if (id == 1) {
			channel.socket().setTcpNoDelay((Boolean) value);
		} else if (id == 8) {
			channel.socket().setKeepAlive((Boolean) value);
		} else if (id == 4) {
			channel.socket().setReuseAddress((Boolean) value);
		} else if (id == 128) {
			// A positive value turns linger on with that many seconds, e.g. 5 gives
			// setSoLinger(true, 5); 0 or a negative value turns it off.
			int linger = (Integer) value;
			channel.socket().setSoLinger(linger > 0, linger);
		} else if (id == 3) {
			channel.socket().setTrafficClass((Integer) value);
		}
		return true;
	}

	private void updateWriteInterest(boolean willWrite) {
		if (willWrite) {
			// Arms write readiness, so the key is selected once the socket's send buffer has room
			// again.
			selectionKey.interestOps(SelectionKey.OP_WRITE);
		} else {
			// The socket is not full, the attempts are just used up, so a new flush is queued on
			// the context's event loop instead of looping here.
			context.getInfo().execute(new Runnable() {
				@Override
				public void run() {
					flushPendingWrites();
				}
			});
		}
	}

	public TcpConnection(Channel2 context) {
		pendingWrites = new LinkedList<PendingWrite>();
		this.flushing = false;
		this.context = context;
	}

	public boolean isFlushing() {
		return flushing;
	}

	public static class PendingWrite {

		ByteBuffer buffer;

		ChannelFuture callback;

		public PendingWrite(ByteBuffer buffer, ChannelFuture callback) {
			this.buffer = buffer;
			this.callback = callback;
		}
	}
}
