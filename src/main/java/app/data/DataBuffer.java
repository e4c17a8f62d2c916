package app.data;

/**
 * The source object that app.text2.StateNode's no-argument constructor records (beside its 8-byte
 * parent and 4-byte key buffers). Its one caller only creates it and keeps the reference, so it
 * has no members of its own.
 */
public final class DataBuffer {

    public DataBuffer() {
    }
}
