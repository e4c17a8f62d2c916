/*
 * Collects the chunk objects passed to a(chunk). On request, it concatenates their bytes into one
 * array, searches that array for a key byte sequence and returns the bytes after the match. The
 * per-chunk hex dumps run only when c_2.c() is true, but the search runs regardless. c_2 keeps one
 * instance as its field c and searches it with its saved previous header.
 */
package com.netease.nimlib.push.net.a;

import com.netease.nimlib.log.b_2;
import com.netease.nimlib.util.e_2;
import com.netease.nimlib.util.ByteUtils;

import app.text.AppHelper;

public class b extends e_2<com.netease.nimlib.push.net.a.a> {
    public b() {
        super(2);
    }

    /**
     * Besides what super.a does, dumps the chunk's a() bytes as hex when c_2.c() holds, which
     * needs both static flags in c_2.
     */
    @Override
    public void a(com.netease.nimlib.push.net.a.a chunk) {
        super.a(chunk);
        if (c_2.c()) {
            b_2.E(AppHelper.removeMarkers("===(= n)io *rea+d=") + ByteUtils.toHexString(chunk.a()));
        }
    }

    // Joins the buffered chunks, looks for the key bytes in them and returns what follows the key.
    public byte[] a(byte[] key, int keyLength) {
        int matchLength;
        if (c_2.c()) {
            b_2.E(AppHelper.removeMarkers("===(= f)ind* ke+y20,=") + ByteUtils.toHexString(key) + AppHelper.removeMarkers(", k(ey )len*gth+=") + keyLength);
        }
        if (key != null && key.length > 0) {
            int total = 0;
            for (com.netease.nimlib.push.net.a.a chunk : d()) {
                total += chunk.a().length;
                if (c_2.c()) {
                    b_2.D(AppHelper.removeMarkers("===(= b)=") + ByteUtils.toHexString(chunk.a()));
                }
            }
            // total can only go negative when summing the array lengths overflows int.
            if (total < 0) {
                b_2.D(AppHelper.removeMarkers("buf(fer) si*ze +0!"));
                return null;
            }
            byte[] joined = new byte[total];
            int offset = 0;
            for (com.netease.nimlib.push.net.a.a chunk : d()) {
                System.arraycopy(chunk.a(), 0, joined, offset, chunk.b());
                offset += chunk.b();
            }
            // matchLength is min(keyLength, key.length), so a keyLength larger than the key never
            // indexes past the end of key.
            if (keyLength < key.length) {
                matchLength = keyLength;
            } else {
                matchLength = key.length;
            }
            int position = 0;
            int matched = 0;
            while (true) {
                if (position >= total) {
                    position = -1;
                    break;
                }
                // This is a naive match. On a mismatch after a partial match, position steps back
                // by matched, and the ++ below resumes one byte after where that partial match
                // began. For joined {1,1,2} and key {1,2}: the first 1 matches, the second 1
                // fails, the scan restarts at index 1 and finds the match ending at index 2.
                if (joined[position] == key[matched]) {
                    matched++;
                } else {
                    position -= matched;
                    matched = 0;
                }
                if (matched == matchLength) {
                    // position ends one past the last matched byte.
                    position++;
                    break;
                }
                position++;
            }
            if (position == -1) {
                b_2.D(AppHelper.removeMarkers("key(20 )not* fo+und,!"));
                return null;
            }
            // position - matchLength is where the match began, so adding keyLength puts start
            // right after the match, or further on when keyLength exceeds key.length. For joined
            // {1,2,9,8,7}, key {1,2} and keyLength 2: position is 2, start is 2 and the result is
            // {9,8,7}.
            int start = (position - matchLength) + keyLength;
            int remaining = total - start;
            // A match ending at the last byte leaves nothing to return, so the result is null.
            if (remaining <= 0) {
                b_2.D(AppHelper.removeMarkers("buf(fer) re*ach+ th,e e-nd!"));
                return null;
            }
            byte[] result = new byte[remaining];
            System.arraycopy(joined, start, result, 0, remaining);
            return result;
        }
        b_2.D(AppHelper.removeMarkers("key(20 )is *nul+l!"));
        return null;
    }
}
