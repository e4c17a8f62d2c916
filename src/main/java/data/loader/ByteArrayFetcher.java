package data.loader;

import app.fileutil.AppUtils;

import com.bumptech.glide.load.engine.Resource;

/**
 * Wraps a byte array that must not be null. Its size is the array length, and recycle has nothing
 * to release.
 */
public final class ByteArrayFetcher implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayFetcher(byte[] bytes) {
        AppUtils.requireNotNull(bytes);
        this.bytes = bytes;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final byte[] get() {
        return this.bytes;
    }

    @Override
    public final int getSize() {
        return this.bytes.length;
    }

    @Override
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
