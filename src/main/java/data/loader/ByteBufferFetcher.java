/*
 * Lets Glide read a ByteBuffer again from its start: the factory wraps each buffer, and
 * rewindAndGet resets the position to zero and returns that same buffer.
 */
package data.loader;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements DataRewinder {
    public final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final Object rewindAndGet() throws IOException {
        // Only the position is reset; the limit and contents stay as the last reader left them.
        ByteBuffer rewound = this.buffer;
        ((Buffer) rewound).position(0);
        return rewound;
    }

    public static final class ByteBufferFetcherFactory implements DataRewinder.Factory {
        @Override
        public final DataRewinder build(Object data) {
            ByteBuffer byteBuffer = (ByteBuffer) data;
            return new ByteBufferFetcher(byteBuffer);
        }

        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
