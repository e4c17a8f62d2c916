/*
 * Cache key that wraps any object. Equality and hashCode delegate to that object, while the digest
 * uses the bytes of its toString in Key.CHARSET. Two unequal objects with the same toString
 * therefore give the same digest.
 */
package keys;

import java.security.MessageDigest;

import cache.key.Key;

import app.fileutil.AppUtils;


import app.text.AppHelper;

public final class ObjectKey implements Key {
    public final Object object;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ObjectKey)) {
            return false;
        }
        return this.object.equals(((ObjectKey) obj).object);
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final void update(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    public ObjectKey(Object obj) {
        // The object goes through AppUtils.requireNotNull before it is stored. equals, hashCode
        // and update then dereference it without a guard.
        AppUtils.requireNotNull(obj);
        this.object = obj;
    }

    @Override
    public final String toString() {
        return app.dialog.ui.AppUtils.appendChar(new StringBuilder(AppHelper.removeMarkers("Obj(ect)Key*{ob+jec,t=")), this.object, '}');
    }
}
