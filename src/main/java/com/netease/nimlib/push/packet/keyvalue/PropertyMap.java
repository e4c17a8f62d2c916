/*
 * Holds packet properties keyed by int. Each value is kept as a string in values, and can be
 * replaced on output by raw bytes from binaryValues. writeTo emits the entry count, then each key
 * as a varint and its value as length-prefixed bytes, in ascending key order. readFrom reads the
 * same layout back but stores every value as a UTF-8 string.
 */
package com.netease.nimlib.push.packet.keyvalue;

import app.jsbridge.commands.BridgeLogHelper;
import app.text.AppHelper;

import android.util.SparseArray;

import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketWriter;

/**
 * 存放KV形式的属性结构变量
 */
public class PropertyMap implements Marshallable{

    /**
     * SparseArray keeps its keys sorted, so positional methods such as keyAt and valueAt walk the
     * keys in ascending order.
     */
    public android.util.SparseArray<String> values = new android.util.SparseArray<String>();

    /**
     * Consulted only for keys that also exist in values, since writeTo iterates over values.
     */
    public android.util.SparseArray<byte[]> binaryValues = new android.util.SparseArray<byte[]>(1);

    @Override
    public void writeTo(PacketWriter writer) {
        writer.writeVarInt(values.size());
        for(int i = 0; i < values.size(); ++i){
            int k = values.keyAt(i);
            writer.writeVarInt(k);

            // A key with binary content writes those bytes in place of its string.
            if(binaryValues.indexOfKey(k) >= 0){
                writer.writeVarBytes(binaryValues.get(k));
            } else {
                writer.writeString(values.valueAt(i));
            }
        }
    }

    public String valueAt(int i){
        return values.valueAt(i);
    }

    public String getString(int key){
        return values.get(key);
    }

    public int getInt(int key){
        String s = values.get(key);
        int res = 0;
        // Missing, empty or unparsable values give 0.
        if (s != null && !s.equals(AppHelper.removeMarkers(""))) {
            try {
                res = Integer.parseInt(s);
            } catch (Exception e) {
            }
        }
        return res;
    }

    public long getLong(int key) {
        String s = values.get(key);
        long res = 0;
        if (!(s == null || s.equals(AppHelper.removeMarkers("")))) {
            try {
                res = Long.parseLong(s);
            } catch (Exception e) {
            }
        }
        return res;
    }

    public boolean hasKey(int key){
        return values.indexOfKey(key) >= 0;
    }

    @Override
    public String toString(){
        return values.toString();
    }

    @Override
    public void readFrom(PacketReader reader) {
        int sz = reader.readVarInt();
        for(int i = 0; i < sz; ++i){
            // The key is read before the value, matching the order in writeTo.
            this.putString(reader.readVarInt(), reader.readUtf8String());
        }
    }

    public int keyAt(int i){
        return values.keyAt(i);
    }

    public void putString(int key, String value){
        // A null value is ignored, so the key stays absent or keeps its earlier value.
        if(value != null){
            values.put(key, value);
        }
    }

    /**
     * 将key值和byte[]置于相应位置
     */
    public void putBytes(Integer key, byte[] b){
        // The placeholder string added to values is what makes writeTo count and visit this key.
        binaryValues.put(key, b);
        values.put(key, AppHelper.removeMarkers(""));
    }

    /**
     * Numbers are stored as decimal text and read back with getInt or getLong.
     */
    public void putInt(int key, int value){
        values.put(key, AppHelper.removeMarkers("") + value);
    }

    public void putLong(int key, long value){
        values.put(key, BridgeLogHelper.appendLong("", new StringBuilder(), value));
    }

    public void putDouble(int key, double value) {
        values.put(key, AppHelper.removeMarkers("") + value);
    }

    public int size(){
        return values.size();
    }
}
