/*
 * Builds a packet by appending little-endian primitives, varint-prefixed byte arrays and UTF-8
 * strings to a growable ByteBuffer. Every write first calls ensureCapacity, which doubles the
 * buffer up to a 1 MiB ceiling. Any overflow is rethrown as PacketException, and the finished
 * bytes are taken with toBuffer.
 */
package com.netease.nimlib.push.packet.io;

import app.text.AppHelper;

import android.text.TextUtils;

import com.netease.nimlib.push.packet.keyvalue.Marshallable;

import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 包写入工具
 */
public class PacketWriter {

    private ByteBuffer buffer;

    /**
     * Upper bound on the buffer size, in bytes (1 MiB).
     */
    private int maxSize = 1048576;

    public PacketWriter(){
        buffer = ByteBufferPool.allocate(1024);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * The number of bytes written so far.
     */
    public int size(){
        return buffer.position();
    }

    /**
     * Returns a duplicate flipped to cover bytes 0 to the current position. The writer keeps
     * appending, but the view shares storage only until the next growth replaces the buffer.
     */
    public ByteBuffer toBuffer(){
        ByteBuffer bb = buffer.duplicate();
        bb.flip();
        return bb;
    }

    /**
     * 确保空间足够
     * @throws java.nio.BufferOverflowException
     */
    public void ensureCapacity(int addSz) throws BufferOverflowException {
        if(buffer.remaining() >= addSz){
            return;
        }
        // capacity minus remaining is the current position, so sz is the total length needed after
        // this write.
        int sz = buffer.capacity() + addSz - buffer.remaining();
        if(sz > maxSize){
            throw new BufferOverflowException();
        }
        //2倍申请
        ByteBuffer newBuffer = ByteBuffer.allocate(Math.min(Math.max(sz, buffer.capacity() * 2), maxSize));
        newBuffer.order(buffer.order());
        // flip limits the old buffer to the written bytes, so put copies exactly those and leaves
        // newBuffer positioned after them.
        buffer.flip();
        newBuffer.put(buffer);
        this.buffer = newBuffer;
    }

    @Override
    public String toString(){
        return buffer.toString() + AppHelper.removeMarkers(" Si(ze ") + size();
    }

    public PacketWriter writeBytes(byte[] b) {
        try {
            ensureCapacity(b.length);
            buffer.put(b);
        }catch(BufferOverflowException e){
            throw new PacketException();
        }

        return this;
    }

    /**
     * 写入可变整数（压缩后可能使用1-4字节表达）
     */
    public PacketWriter writeVarInt(int i){
        // Encoded by PacketUtils.encodeVarInt into 1 to 4 bytes.
        return writeBytes(PacketUtils.encodeVarInt(i));
    }

    public PacketWriter writeByte(byte b) {
        try {
            ensureCapacity(1);
            buffer.put(b);
        }catch(BufferOverflowException e){
            throw new PacketException();
        }

        return this;
    }

    /**
     * The text must parse as a long. It is written as 8 bytes, and any parse failure becomes
     * PacketException.
     */
    public PacketWriter writeNumericString(String s) {
        try {
            writeLong(Long.valueOf(s));
        }catch(Exception e){
            throw new PacketException();
        }

        return this;
    }

    public PacketWriter writeString(String s) {
        try {
            // null and empty strings are both written as a zero length, which a reader decodes
            // back as an empty string.
            return writeVarBytes(TextUtils.isEmpty(s) ? null : s.getBytes(AppHelper.removeMarkers("utf(-8")));
        } catch (UnsupportedEncodingException e) {
            throw new PacketException();
        }
    }

    public PacketWriter writeVarBytes(byte[] b) {
        try {
            if (b == null) {
                writeVarInt(0);
                return this;
            }
            if (b.length > Integer.MAX_VALUE - 2) {
                throw new PacketException();
            }
            // Space for the varint length and the payload is reserved together, so neither is
            // written unless both fit.
            int vsz = PacketUtils.varIntSize(b.length);
            ensureCapacity(b.length + vsz);
            buffer.put(PacketUtils.encodeVarInt(b.length));
            buffer.put(b);
        }catch(BufferOverflowException e){
            throw new PacketException();
        }
        return this;
    }

    public PacketWriter writeInt(int i) {
        try {
            ensureCapacity(4);
            buffer.putInt(i);
        }catch(BufferOverflowException e){
            throw new PacketException();
        }
        return this;
    }

    public PacketWriter writeBoolean(boolean b) {
        try {
            ensureCapacity(1);
            // Stored as 1 or 0, which matches PacketReader.readBoolean.
            buffer.put(b ? (byte)1 : 0);
        }catch(BufferOverflowException e){
            throw new PacketException();
        }
        return this;
    }

    public PacketWriter writeLong(long val) {
        try {
            ensureCapacity(8);
            buffer.putLong(val);
        }catch(BufferOverflowException e){
            throw new PacketException();
        }
        return this;
    }

    public PacketWriter writeShort(short val) {
        try {
            ensureCapacity(2);
            buffer.putShort(val);
        }catch(BufferOverflowException e){
            throw new PacketException();
        }
        return this;
    }

    public PacketWriter writeMarshallable(Marshallable marshal) {
        marshal.writeTo(this);
        return this;
    }

    /**
     * Copies the remaining bytes of byteBuffer and advances its position to its limit.
     */
    public PacketWriter writeBuffer(ByteBuffer byteBuffer) {
        try {
            ensureCapacity(byteBuffer.remaining());
            buffer.put(byteBuffer);
        }catch(BufferOverflowException e){
            throw new PacketException();
        }
        return this;
    }
}
