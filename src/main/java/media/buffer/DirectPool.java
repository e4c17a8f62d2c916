/*
 * A pool whose chunks each own a direct ByteBuffer in native byte order, created on first allocate
 * and kept when the chunk is recycled. Each chunk also carries two timestamps, a length and a
 * state.
 */
package media.buffer;

import app.time.Timestamp;
import flow.Sink;
import app.media4.MediaFormatHolder;
import format.MediaFormat2;
import buffer.BufferState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DirectPool extends BufferPool {
	public static class DirectChunk
		extends PooledChunk {
		public final Sink sink;
		public final Timestamp 
							presentationTime = new Timestamp(0),
							duration = new Timestamp(0);
		public ByteBuffer buffer;
		public int length = 0;
		public BufferState state = BufferState.NONE;

		public DirectChunk(BufferPool Pool, MediaFormat2 Format, int sz) {
			super(Pool, Format, sz);
			// Without a sink, bind does nothing. createChunk below always uses this constructor.
			sink = null;
		}
		public DirectChunk(BufferPool Pool, MediaFormat2 Format, int sz, Sink Sync) {
			super(Pool, Format, sz);
			sink = Sync;
		}

		@Override
		public final Timestamp header() {
			return presentationTime;
		}

		@Override
		public final boolean allocate() {
			// A recycled chunk keeps its buffer, so allocate succeeds without reallocating, and
			// the old contents and length stay until overwritten.
			if (buffer != null) return true;
			// A size of 0 still allocates an empty buffer.
			if (this.size < 0) return false;
			buffer = ByteBuffer.allocateDirect(this.size)
												 .order(ByteOrder.nativeOrder());
			return true;
		}

		@Override
		public final void setLength(int F) {
			length = F;
		}

		@Override
		public final Sink codec() {
			return sink;
		}

		@Override
		public final ByteBuffer getBuffer() {
			return buffer;
		}

		@Override
		public final Timestamp getDuration() {
			return duration;
		}

		/**
		 * setStart copies into duration, while setEnd copies into presentationTime, which header
		 * returns. Only the value is copied, so later changes to the argument are not seen.
		 */
		@Override
		public final void setStart(Timestamp S) {
			duration.value = S.value;
		}

		@Override
		public final void setBufferState(BufferState State) {
			state = State;
		}

		@Override
		public final BufferState bufferState() {
			return state;
		}

		@Override
		public final void setEnd(Timestamp Header) {
			presentationTime.value = Header.value;
		}

		@Override
		public final void bind(MediaFormatHolder holder) {
			if (sink == null) return;
			sink.accept(holder);
		}

		@Override
		public final int length() {
			// Returns the length set through setLength, not the buffer size.
			return length;
		}
	}

	@Override
	public PooledChunk createChunk(int sz, MediaFormat2 format) {
		return new DirectChunk(this, format, sz);
	}
}
