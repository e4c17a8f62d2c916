/*
 * Models a packet header that serializes as a leading int e, bytes a and b, short c, flag byte d
 * and, only when flag bit 0x2 is set, the short j. Fields f, g, h and i sit beside the wire fields
 * with their own setters and getters, but they take no part in writeTo or readFrom. b(short) sets
 * the tag and its flag together. b() returns length, flags and tag to the constructor defaults.
 */
package com.netease.nimlib.push.packet;

import androidx.appcompat.app.EW;

import com.netease.nimlib.push.packet.keyvalue.Marshallable;
import com.netease.nimlib.push.packet.io.PacketReader;

import app.text.AppHelper;
import util.LoopCounter;

public class a_2 implements Marshallable {

    /**
     * Leading int on the wire; set through a(int) and read through n().
     */
    private int e;

    private byte a;

    private byte b;

    private short c;

    // Bit 0x1 marks a compressed body, bit 0x2 a tag field in the header.
    private byte d;

    /**
     * Defaults to 200 in both constructors and in b().
     */
    private short j;

    private String f;

    private long g;

    private long h;

    private long i;

    public a_2() {
        this.j = (short) 200;
        this.e = 0;
    }

    /**
     * Writes the int length, bytes a and b, short c, the flag byte, and the short tag only when
     * bit 0x2 is set. readFrom reads in the same order, so the two must change together.
     */
    @Override
    public void writeTo(com.netease.nimlib.push.packet.io.PacketWriter writer) {
        writer.writeInt(this.e);
        writer.writeByte(this.a);
        writer.writeByte(this.b);
        writer.writeShort(this.c);
        writer.writeByte(this.d);
        if (d()) {
            writer.writeShort(this.j);
        }
    }

    /**
     * -2 is ~1, so this clears only bit 0x1.
     */
    public void g() {
        this.d = (byte) (this.d & (-2));
    }

    /**
     * The copy also carries f, g, h and i, which writeTo never writes.
     */
    public a_2 a() {
        a_2 header = new a_2();
        header.a = this.a;
        header.b = this.b;
        header.c = this.c;
        header.d = this.d;
        header.e = this.e;
        header.j = this.j;
        header.f = this.f;
        header.g = this.g;
        header.h = this.h;
        header.i = this.i;
        return header;
    }

    public byte i() {
        return this.a;
    }

    public byte m() {
        return this.d;
    }

    public String o() {
        return this.f;
    }

    public int n() {
        return this.e;
    }

    public long q() {
        return this.h;
    }

    public short k() {
        return this.c;
    }

    public byte j() {
        return this.b;
    }

    public long r() {
        return this.i;
    }

    public long p() {
        return this.g;
    }

    public short l() {
        return this.j;
    }

    public boolean d() {
        if ((this.d & 2) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Counts the bytes written after the leading int: a, b and d take one each and c takes two, 5
     * in all, plus 2 when the tag short is present.
     */
    public int h() {
        if (d()) {
            return 7;
        }
        return 5;
    }

    public boolean c() {
        if ((this.d & 1) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Leaves a, b, c, f, g, h and i untouched.
     */
    public void b() {
        this.j = (short) 200;
        this.d = (byte) 0;
        this.e = 0;
    }

    public void e() {
        this.d = (byte) (this.d | 1);
    }

    public void f() {
        this.d = (byte) (this.d | 2);
    }

    public void a(String info) {
        this.f = info;
    }

    public void a(int length) {
        this.e = length;
    }

    public void b(long value) {
        this.h = value;
    }

    public void a(long value) {
        this.g = value;
    }

    public void c(long value) {
        this.i = value;
    }

    public void a(short value) {
        this.c = value;
    }

    /**
     * Setting a tag also sets bit 0x2; otherwise writeTo would leave the tag out.
     */
    public void b(short tag) {
        this.j = tag;
        f();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("Pac(ket)Hea*der+ [S,ID "));
        EW.Fv(builder, this.a, " , (CID) ");
        EW.Fv(builder, this.b, " , (SER) ");
        EW.Fv(builder, this.c, " , (RES) ");
        EW.Fv(builder, this.j, " , (TAG) ");
        return unnamed.MiscUtils.appendSuffix("]", LoopCounter.wrap(builder.append(this.d).append(AppHelper.removeMarkers(" , (LEN) ")).append(n()).toString()));
    }

    /**
     * Sets only a and b; c, the flags and the length stay zero, and the tag is 200.
     */
    public a_2(byte first, byte second) {
        this.a = first;
        this.b = second;
        this.j = (short) 200;
        this.e = 0;
    }

    @Override
    public void readFrom(PacketReader reader) {
        this.e = reader.readInt();
        this.a = reader.readByte();
        this.b = reader.readByte();
        this.c = reader.readShort();
        this.d = reader.readByte();
        // Without bit 0x2, j keeps its current value: 200 for a new header, but whatever an
        // earlier read left on a reused one.
        if (d()) {
            this.j = reader.readShort();
        }
    }
}
