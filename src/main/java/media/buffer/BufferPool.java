/*
 * Keeps a bounded queue of reusable chunks. While the queue is empty, get creates chunks up to
 * capacity; otherwise it waits on lock until a chunk comes back. A chunk returns through its
 * release, which offers it to the owning pool's queue and notifies lock. supports must run before
 * get or either release, because it creates the queue. allows sets the chunk size and accepts
 * fixes the format that new chunks receive.
 */
package media.buffer;

import app.marker.Marker;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;
import flow.Packet;
import flow.Pipeline;
import format.MediaFormat2;
import buffer.BufferState;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BufferPool implements Pipeline, Marker {
	public final Object
		lock = new Object();

	public ArrayBlockingQueue<PooledChunk>
		queue;
	public final AtomicBoolean
		running = new AtomicBoolean(true);
	public final AtomicBoolean
		released = new AtomicBoolean(false);
	/**
	 * capacity bounds how many chunks get will create, handedOut counts the chunks created here,
	 * and chunkSize only ever grows through allows.
	 */
	public int
		capacity = 0,
		chunkSize = 0,
		handedOut = 0;
	public MediaFormat2
		format;

	public static abstract class PooledChunk
		implements Packet, Marker {

		public final BufferPool
			pool;
		public final MediaFormat2
			format;
		public final int
			size;

		public PooledChunk(BufferPool Pool, MediaFormat2 Format, int sz) {
			pool = Pool;
			format = Format;
			size = sz;
		}

		public abstract boolean allocate();

		@Override
		public void release() {
			setBufferState(BufferState.NONE);
			// Releasing a chunk that is already queued throws. If the queue is full, offer drops
			// the chunk without an error.
			if (pool.queue.contains(this))
				throw new RuntimeException(AppHelper.removeMarkers (
					"con(tai)ns *med+iaP,ack-age"));
			pool.queue.offer(this);
			// Wakes one thread waiting in get, so it polls again before its 10 ms step ends.
			synchronized (pool.lock) {
				pool.lock.notify();
			}
		}

		@Override
		public int size() {
			return size;
		}

		@Override
		public MediaFormat2 source() {
			return format;
		}
	}

	@Override
	public final void start() {
		running.set(true);
	}

	public abstract PooledChunk createChunk(int size, MediaFormat2 format);

	@Override
	public final boolean accepts(MediaFormat2 format) {
		if (this.format != null && !this.format.equals(format))
			return false;
		this.format = format;
		return true;
	}

	@Override
	public Packet get() {
		// New chunks are made only while none wait in the queue. For example, with capacity 2,
		// handedOut 2 and an empty queue, creation is skipped and get waits for a release.
		if (running.get() && handedOut < capacity && queue.isEmpty()) {
			var c = createChunk(chunkSize, format);
			if (c != null && c.allocate()) {
				handedOut++;
				return c;
			} else if (handedOut <= 0) return null;
		}
		// Waits in 10 ms steps, and each step takes 10 off the counter. The loop ends when a chunk
		// arrives, the pool stops or is released, the thread is interrupted, or after about
		// Integer.MAX_VALUE ms.
		for (var remaining = Integer.MAX_VALUE; remaining > 0; remaining -= 10) {
			PooledChunk c = queue.poll();
			if (c != null) {
				// a chunk that cannot allocate goes back and nothing is handed out
				if (!c.allocate()) queue.offer(c);
				else return c;
				return null;
			} else if (!running.get() || released.get()) {
				AppRuntimeUtils.logDebug(AppHelper.removeMarkers (
					"Abs(tra)ctA*llo+cat,or"), AppHelper.removeMarkers (
					"get( me)dia*Pac+kag,e r-etu.rn /nul0l, 1mRu2nni3ng 4= ")
					+ running + AppHelper.removeMarkers (
						" mR(ele)asi*ng += ")
					+ released);
				break;
			} else synchronized (lock) {try {lock.wait(10L);
			} catch (InterruptedException e) {Thread.currentThread().interrupt(); break;}}
		}
		return null;
	}

	@Override
	public void stop() {}

	@Override
	public final boolean supports(int c) {
		// For example, with capacity 4, supports(2) keeps the queue, while supports(4) or
		// supports(8) replaces it with a new empty queue and drops any queued chunks. A fresh pool
		// given 0 reaches ArrayBlockingQueue(0), which throws IllegalArgumentException.
		if (c < 0) return false;
		if (capacity > c) return true;
		queue = new ArrayBlockingQueue<>(capacity = c);
		return true;
	}

	@Override
	public final boolean isRunning() {
		return running.get();
	}

	@Override
	public final boolean allows(int chunkSize) {
		if (chunkSize < 0) return false;
		if (this.chunkSize < chunkSize)
			this.chunkSize = chunkSize;
		return true;
	}

	@Override
	public final int priority() {return chunkSize;}

	@Override
	public final void release() {
		// The waiter is notified before released is set, so it may wait one more 10 ms step before
		// it sees released and returns null.
		synchronized (lock) {
			lock.notify();
		}
		queue.clear();
		released.set(true);
	}

	@Override
	public final void reset() {
		running.set(false);
	}

	@Override
	public final int state() {return capacity;}
}
