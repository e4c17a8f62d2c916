/*
 * Transformation that changes nothing: transform returns the very resource it is given, whatever
 * size is asked for, and update writes nothing into the digest. INSTANCE is one shared, raw-typed
 * instance.
 */
package imagedecode;

import com.bumptech.glide.GlideContext;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;
import cache.key.Transformation;

public final class IdentityTransformation<T> implements Transformation<T> {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override public final void update(MessageDigest messageDigest) { }

    @Override
    public final Resource<T> transform(GlideContext context,
                            Resource<T> resource,
                            int outWidth,
                            int outHeight) {
        return resource;
    }

}
