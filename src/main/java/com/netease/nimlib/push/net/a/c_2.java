/*
 * Traces the network byte stream for debugging, driven by the static flag a_3; while it is off,
 * every instance method returns without doing any work. a(int, byte[]) records each new packet's
 * first bytes in e, with the stored 4-byte prefix d laid over its first four, and moves the
 * previous record into h and i. a(int, ByteBuffer) feeds read buffers into the chunk finder c. a()
 * then searches those chunks for the previous header and checks that the bytes following it start
 * with the current one, logging the outcome. The decoder in push.net.b calls a() after each packet
 * it parses.
 */
package com.netease.nimlib.push.net.a;

import com.netease.nimlib.log.b_2;
import com.netease.nimlib.util.ByteUtils;

import app.text.AppHelper;

import java.nio.ByteBuffer;

public final class c_2 {

    /**
     * Gates every instance method here; c() also requires b.
     */
    private static boolean a_3;

    private static boolean b;

    /**
     * Chunk store that a() searches.
     */
    private b c = new b();

    /**
     * Four bytes copied over the start of each recorded header; set by a(byte[]).
     */
    private byte[] d;

    /**
     * First bytes (up to 20) of the latest packet, after the prefix overwrite.
     */
    private byte[] e = new byte[20];

    /**
     * Scratch array reused by b(int, byte[]) when exactly 20 bytes are logged.
     */
    private byte[] f = new byte[20];

    /**
     * Size passed with the latest packet.
     */
    private int g;

    /**
     * h and i hold the previous values of e and g; a() searches for h using i as the key length.
     */
    private byte[] h = new byte[20];

    private int i;

    // Holds the shared instance.
    public static class a {
        public static final c_2 a = new c_2();
    }

    public static c_2 b() {
        return a.a;
    }

    /**
     * True only when both static flags are set; class b uses it to gate its hex dumps.
     */
    public static boolean c() {
        return a_3 && b;
    }

    public void a() {
        if (a_3) {
            byte[] found = this.c.a(this.h, this.i);
            if (found != null) {
                // Only the first min(g, 20) bytes are compared, since e holds at most 20.
                int size = this.g;
                if (size >= this.e.length) {
                    size = this.e.length;
                }
                boolean matches = false;
                // A search result shorter than size leaves matches false without comparing any
                // bytes.
                if (found.length >= size) {
                    int index = 0;
                    while (true) {
                        if (index >= size) {
                            matches = true;
                            break;
                        } else if (this.e[index] != found[index]) {
                            break;
                        } else {
                            index++;
                        }
                    }
                }
                String message = AppHelper.removeMarkers("###(###)## *che+ck ,nio- re.ad=") + matches + AppHelper.removeMarkers(", f(ind) ni*o r+ead,=") + ByteUtils.toHexString(found);
                if (matches) {
                    b_2.D(message);
                } else {
                    b_2.F(message);
                }
            }
            b_2.D(AppHelper.removeMarkers("---(---)---*---+---,-------.---/---0---1---2---3---4---5---6---7---8---9---:---;---<---=--->-"));
        }
    }

    public void a(int size, ByteBuffer byteBuffer) {
        if (a_3) {
            // Caps the recorded length at 1024. array() throws for a buffer without an accessible
            // backing array.
            if (size >= 1024) {
                size = 1024;
            }
            this.c.a(new com.netease.nimlib.push.net.a.a(byteBuffer.array(), size));
        }
    }

    public void b(int size, byte[] data) {
        if (a_3) {
            // Logs at most 20 bytes; a negative size makes new byte[size] throw.
            if (size >= 20) {
                size = 20;
            }
            byte[] header;
            if (size == 20) {
                header = this.f;
            } else {
                header = new byte[size];
            }
            System.arraycopy(data, 0, header, 0, size);
            b_2.D(AppHelper.removeMarkers("###(# d)ecr*ypt+ he,ade-r=") + ByteUtils.toHexString(header));
        }
    }

    public void a(int packetSize, byte[] data) {
        if (a_3) {
            // Saves the current record as the previous one before overwriting it, so a() can
            // search for the prior header.
            System.arraycopy(this.e, 0, this.h, 0, 20);
            this.i = this.g;
            // Zeroing clears bytes that a shorter packet would not overwrite.
            for (int index = 0; index < 20; index++) {
                this.e[index] = 0;
            }
            this.g = packetSize;
            int length = 20;
            if (packetSize < 20) {
                length = packetSize;
            }
            System.arraycopy(data, 0, this.e, 0, length);
            // A missing or short prefix is replaced by a new 4-byte array, so the copy into e
            // below does not fail.
            if (this.d == null || this.d.length < 4) {
                b_2.D(AppHelper.removeMarkers("pac(ket)4 n*ull+ er,ror-!!!"));
                this.d = new byte[4];
            }
            // The prefix covers e[0..3] even when fewer than four data bytes were copied; the log
            // shows only the first length bytes.
            System.arraycopy(this.d, 0, this.e, 0, 4);
            b_2.D(AppHelper.removeMarkers("###(###)## *raw+ he,ade-r=") + ByteUtils.toHexString(this.e, 0, length) + AppHelper.removeMarkers(", p(ack)et *siz+e=") + packetSize);
        }
    }

    public void a(byte[] prefix) {
        if (a_3) {
            // Null or shorter input leaves the previous prefix in place.
            if (prefix != null && prefix.length >= 4) {
                this.d = new byte[4];
                System.arraycopy(prefix, 0, this.d, 0, 4);
            }
        }
    }
}
