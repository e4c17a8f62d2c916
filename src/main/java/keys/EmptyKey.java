/*
 * Key that adds no bytes, so hashing with it leaves a digest unchanged. INSTANCE is a shared
 * instance, and equality is by identity.
 */
package keys;

import java.security.MessageDigest;

import cache.key.Key;

import app.text.AppHelper;

public final class EmptyKey implements Key {
    public static final EmptyKey INSTANCE = new EmptyKey();

    @Override
    public final void update(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return AppHelper.removeMarkers("Emp(tyS)ign*atu+re");
    }
}
