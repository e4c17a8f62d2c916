/*
 * Counts references on each chunk. get marks a chunk in use with a count of one, each retain adds
 * one, and the chunk goes back to the pool when release brings the count to zero or below.
 */
package media.buffer;

import flow.Sink;
import flow.Packet;
import format.MediaFormat2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SharedPool
	extends DirectPool {
	public final static class SharedChunk
		extends DirectChunk {
		public final Object
			lock = new Object();
		public final AtomicBoolean inUse =
			new AtomicBoolean(false);
		public final AtomicInteger
			refCount = new AtomicInteger();

		public SharedChunk(BufferPool Pool, MediaFormat2 Format, int sz, Sink Sync) {
			super(Pool, Format, sz, Sync);
		}

		public final void retain() {
			synchronized (lock) {
				refCount.incrementAndGet();
			}
		}

		@Override
		public final void release() {
			synchronized (lock) {
				// For example, get gives a count of 1 and retain raises it to 2. The first release
				// leaves 1 and keeps the chunk, and the second leaves 0 and requeues it.
				if (refCount.decrementAndGet() <= 0) {
					inUse.set(false);
					super.release();
				}
			}
		}
	}

	@Override
	public final Packet get() {
		var chunk = (SharedChunk) super.get();
		if (chunk != null) {
			synchronized (chunk.lock) {
				chunk.inUse.set(true);
				chunk.retain();
			}
		}
		return chunk;
	}
}
