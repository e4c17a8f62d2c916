/*
 * Shared helpers for the packet format: varint encoding, decoding and sizing, writing collections
 * of mixed types, and reading lists of strings and PropertyMaps. Varints store seven bits per
 * byte, lowest group first, and set bit 0x80 on every byte that has a successor. PacketWriter and
 * PacketReader delegate their varint work here.
 */
package com.netease.nimlib.push.packet.io;

import app.text.AppHelper;

import com.netease.nimlib.push.packet.keyvalue.Marshallable;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 包创建工具
 */
public class PacketUtils {

    /**
     * 写入集合
     */
    public static void writeCollection(PacketWriter writer, Collection<?> col){
        // null is written as a count of 0, the same as an empty collection.
        if(col == null){
            writer.writeVarInt(0);
            return;
        }
        writer.writeVarInt(col.size());
        for(Object o: col){
            writeObject(writer, o);
        }
    }

    public static List<String> readStringList(PacketReader reader) {
        int sz = reader.readVarInt();
        // Each element needs at least one byte, so a count above the remaining bytes cannot be
        // valid. It is rejected before the list is preallocated.
        if (sz < 0 || sz > reader.remaining()) {
            throw new UnpackException();
        }
        List<String> res = new ArrayList<String>(sz);
        for (int i = 0; i < sz; ++i) {
            res.add(reader.readUtf8String());
        }
        return res;
    }

    public static List<PropertyMap> readMapList(PacketReader reader) {
        int sz = reader.readVarInt();
        // The same bound as in readStringList.
        if (sz < 0 || sz > reader.remaining()) {
            throw new UnpackException();
        }
        List<PropertyMap> res = new ArrayList<PropertyMap>(sz);
        for (int i = 0; i < sz; ++i) {
            PropertyMap map = readMap(reader);
            res.add(map);
        }
        return res;
    }

    /**
     * 读取可变长整数。由于数字较小时也被写入较小的字节，这里需要逐位解析。
     */
    public static int readVarInt(PacketReader reader) {
        int res = 0;
        int pow = 1;
        do {
            int i = reader.readByte();
            res += pow * (i & 0x7f);
            pow *= 128;
            if((i & 0x80) == 0){
                break;
            }
        }while(true);
        return res;
    }

    /**
     * Counts the seven-bit groups that encodeVarInt emits: 300 needs 2, and 0 still needs 1.
     */
    public static int varIntSize(int num){
        int res = 0;
        while(true){
            num /= 128;
            res++;
            if(num <= 0){
                break;
            }
        }
        return res;
    }

    /**
     * 根据对象类型处理对象
     */
    private static void writeObject(PacketWriter writer, Object o) {
        if(o instanceof Integer){
            writer.writeInt((Integer)o);
        }else if(o instanceof Short){
            writer.writeShort((Short)o);
        }else if(o instanceof Long){
            writer.writeLong((Long)o);
        }else if(o instanceof String){
            writer.writeString((String)o);
        }else if(o instanceof Marshallable){
            writer.writeMarshallable((Marshallable)o);
        }else if(o instanceof Collection){
            PacketUtils.writeCollection(writer, (Collection<?>)o);
        }else if(o instanceof byte[]){
            writer.writeVarBytes((byte[])o);
        }else if(o instanceof Byte){
            writer.writeByte((Byte)o);
        }else{
            throw new IllegalArgumentException(AppHelper.removeMarkers("unm(ars)hal*lab+le ,typ-e: ") +  o.getClass());
        }
    }

    public static PropertyMap readMap(PacketReader reader) {
        PropertyMap map = new PropertyMap();
        reader.readInto(map);
        return map;
    }

    /**
     * 从byte[]中读取可变整数的值
     */
    public static int varIntFromBytes(byte[] b) {
        int res = 0;
        int pow = 1;
        int i = 0;
        do {
            byte bt = b[i++];
            res += pow * (bt & 0x7f);
            pow *= 128;
            if((bt & 0x80) == 0){
                break;
            }
        }while(true);
        return res;
    }

    /**
     * For 300, 300 % 128 = 44 with 2 left over, so the first byte is 0xAC, then 0x02; the result
     * is AC 02.
     */
    public static byte[] encodeVarInt(int val){
        // Scratch space for at most four groups, that is, values below two to the 28.
        byte[] res = new byte[4];
        int i = 0;
        int num = val;
        while(true){
            byte b = (byte)(num % 128);
            num /= 128;
            if(num > 0){
                b |= 0x80;
            }
            res[i++] = b;
            if(num <= 0){
                break;
            }
        }
        byte[] rr = new byte[i];
        System.arraycopy(res, 0, rr, 0, i);
        return rr;
    }
}
