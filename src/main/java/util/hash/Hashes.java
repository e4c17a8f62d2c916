/*
 * Offers a shared instance whose getHash returns is_2.iZ() unchanged.
 */
package util.hash;

import com.google.android.exoplayer2.source.mediaparser.is_2;

public final class Hashes {

    public static final Hashes INSTANCE = new Hashes();

    public final int getHash() {
        return is_2.iZ();
    }
}
