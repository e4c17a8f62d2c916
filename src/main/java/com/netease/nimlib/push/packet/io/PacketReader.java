/*
 * Reads little-endian primitives, varint-prefixed byte arrays and UTF-8 strings in sequence from a
 * ByteBuffer, advancing its position with every read. Each read turns buffer underflow or a bad
 * length into UnpackException, so callers see a single failure type. Varints are parsed by
 * PacketUtils.readVarInt, and Marshallable values read themselves through readInto.
 */
package com.netease.nimlib.push.packet.io;

import app.text.AppHelper;

import com.netease.nimlib.push.packet.keyvalue.Marshallable;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 包读取工具
 */
public class PacketReader {

    /**
     * Protected, and left null by the no-argument constructor, so it must be assigned before any
     * read.
     */
    protected ByteBuffer buffer;

    public PacketReader(){
    }

    public PacketReader(byte[] b){
        this(b, 0, b.length);
    }

    public PacketReader(byte[] b, int offset, int len){
        buffer = ByteBuffer.wrap(b, offset, len);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Shares the array of bb and reads from its position to its limit without moving bb.
     */
    public PacketReader(ByteBuffer bb){
        this(bb.array(), bb.position(), bb.limit() - bb.position());
    }

    public int remaining(){
        return buffer.limit() - buffer.position();
    }

    /**
     * The duplicate shares content but has its own position, which lets callers read ahead without
     * consuming bytes.
     */
    public ByteBuffer duplicateBuffer(){
        return buffer.duplicate();
    }

    public byte readByte(){
        try {
            return buffer.get();
        } catch (BufferUnderflowException e) {
            throw new UnpackException();
        }
    }

    /**
     * This is the length-prefixed form written by PacketWriter.writeVarBytes: a varint count
     * followed by that many bytes.
     */
    public byte[] readVarBytes(){
        int len = readVarInt();
        return readBytes(len);
    }

    public String readUtf8String(){
        return readStringWithCharset(AppHelper.removeMarkers("utf(-8"));
    }

    public String readStringWithCharset(String charset){
        try {
            byte[] b = readVarBytes();
            return new String(b, charset);
        } catch (UnsupportedEncodingException e) {
            throw new UnpackException();
        }
    }

    public byte[] readBytes(int len){
        // Checked up front so that a corrupt length cannot allocate more than the bytes left.
        if (len < 0 || len > remaining()) {
            throw new UnpackException();
        }
        try {
            byte[] b = new byte[len];
            buffer.get(b);
            return b;
        } catch (BufferUnderflowException e) {
            throw new UnpackException();
        }
    }

    public int readInt(){
        try {
            return buffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new UnpackException();
        }
    }

    /**
     * 读取变长整数
     */
    public int readVarInt(){
        return PacketUtils.readVarInt(this);
    }

    public long readLong(){
        try {
            return buffer.getLong();
        } catch (BufferUnderflowException e) {
            throw new UnpackException();
        }
    }

    public String readLongAsString(){
        try {
            return String.valueOf(buffer.getLong());
        } catch (BufferUnderflowException e) {
            throw new UnpackException();
        }
    }

    public short readShort(){
        try {
            return buffer.getShort();
        } catch (BufferUnderflowException e) {
            throw new UnpackException();
        }
    }

    public boolean readBoolean(){
        byte b = readByte();
        // Only bytes 1 to 127 count as true. Zero, and bytes with the top bit set, read as false.
        return b > 0;
    }

    @Override
    public String toString(){
        return buffer.toString();
    }

    /**
     * 拼接Marshallable结果到参数内
     */
    public Marshallable readInto(Marshallable marshallable){
        marshallable.readFrom(this);
        return marshallable;
    }
}
