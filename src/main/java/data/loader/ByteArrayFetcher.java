package data.loader;

import app.fileutil.AppUtils;

import resource.DataResource;

/**
 * Wraps a byte array that must not be null. Its size is the array length, and cleanup has nothing
 * to release.
 */
public final class ByteArrayFetcher implements DataResource<byte[]> {
    public final byte[] bytes;

    public ByteArrayFetcher(byte[] bytes) {
        AppUtils.requireNotNull(bytes);
        this.bytes = bytes;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final Object get() {
        return this.bytes;
    }

    @Override
    public final int getSize() {
        return this.bytes.length;
    }

    @Override
    public final Class<byte[]> getDataClass() {
        return byte[].class;
    }
}
