/*
 * Cache key that pairs an int signature with another Key. Two keys are equal only when both the
 * signature and the wrapped key match. The digest takes the wrapped key first and then the
 * signature as four big-endian bytes, so a signature of 1 adds 00 00 00 01.
 */
package keys;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import cache.key.Key;

import util.HashUtil;

public final class ComposedKey implements Key {
    public final int signature;
    public final Key wrappedKey;

    public ComposedKey(int i, Key key) {
        this.signature = i;
        this.wrappedKey = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ComposedKey) {
            ComposedKey other = (ComposedKey) obj;
            if (this.signature != other.signature || !this.wrappedKey.equals(other.wrappedKey)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return HashUtil.hash(this.signature, this.wrappedKey);
    }

    @Override
    public final void update(MessageDigest messageDigest) {
        this.wrappedKey.update(messageDigest);
        // Order matters here: swapping these two updates would change every digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.signature).array());
    }
}
