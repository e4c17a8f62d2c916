/*
 * Attaches transformations to a Glide RequestBuilder. applyTransforms puts a DefaultTransformation
 * ahead of the spec's transforms and joins them. It then passes them, with the default mode and
 * the spec's extra transforms, to applyTransformsInternal. That method merges each list with
 * combine. It sets the mode option, applies the first transformation, and registers one combined
 * wrapper for both Drawable and BitmapDrawable.
 */
package app.glide.support;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.fileutil.AppUtils;
import bitmaptransform.DefaultTransformation;
import bitmaptransform.TransformDefaults;
import bitmaptransform.TransformWrapper;
import cache.key.MultiTransformation;
import cache.key.Option;
import cache.key.Transformation;
import collections.EmptyItems;
import collections.ListOps;
import app.shared2.SharedInstanceHolder;
import transformspec.TransformItem;
import transformspec.TransformSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.bumptech.glide.RequestBuilder;

public final class GlideTransforms {

    public static final RequestBuilder<Drawable> applyTransforms(RequestBuilder<Drawable> builder, TransformSpec spec) {
        TransformDefaults.Mode defaultMode = TransformDefaults.DEFAULT_MODE;
        DefaultTransformation defaultTransformation = new DefaultTransformation();
        List<TransformItem> extraTransforms = spec.transforms;
        // A null transforms list is read as empty, so only the default transformation is
        // collected.
        Collection collection = (Collection) (extraTransforms == null ? EmptyItems.INSTANCE : extraTransforms);
        ArrayList transforms = new ArrayList<>(collection.size() + 1);
        // The default transformation always comes first, ahead of every spec transform.
        transforms.add(defaultTransformation);
        transforms.addAll(collection);
        return applyTransformsInternal(builder, defaultMode, ListOps.joinAll(transforms, SharedInstanceHolder.INSTANCE), spec.extraTransforms);
    }

    public static final RequestBuilder applyTransformsInternal(RequestBuilder builder, TransformDefaults defaultsMode, ArrayList list, List list2) {
        // When builder.aJX is set, the whole call repeats on a clone, so the passed builder is
        // left unchanged and the clone is returned.
        if (builder.aJX) {
            return applyTransformsInternal(builder.clone(), defaultsMode, list, list2);
        }
        Transformation transformsCombined = combine(list);
        Transformation bitmapTransformsCombined;
        if (list2 != null) {
            bitmapTransformsCombined = combine(list2);
        } else {
            bitmapTransformsCombined = null;
        }
        // With nothing to combine in either list, the builder is returned as it came, without even
        // the mode option.
        if (transformsCombined == null && bitmapTransformsCombined == null) {
            return builder;
        }
        Option option = TransformDefaults.OPTION;
        AppUtils.requireNotNull(defaultsMode);
        // The mode option is set before any transformation is applied, so each later step builds
        // on the builder that carries it.
        RequestBuilder transformed = (RequestBuilder) builder.ajF(option, defaultsMode);
        ArrayList allTransforms = new ArrayList<>();
        if (transformsCombined != null) {
            transformed = (RequestBuilder) transformed.aDy(transformsCombined, false);
            // The first combined transformation is applied directly and also added, wrapped in
            // TransformWrapper, to the list for the per-class wrapper.
            allTransforms.add(new TransformWrapper(transformsCombined, false));
        }
        if (bitmapTransformsCombined != null) {
            allTransforms.add(bitmapTransformsCombined);
        }
        Transformation wrapper = combine(allTransforms);
        // The same wrapper is registered for Drawable and BitmapDrawable, so both result types get
        // identical transformations.
        return wrapper != null
                ? (RequestBuilder) ((RequestBuilder) transformed.ass(Drawable.class, wrapper, false))
                .ass(BitmapDrawable.class, wrapper, false) : transformed;
    }

    /**
     * Example: three items give a MultiTransformation, one item gives that item itself, and an
     * empty list gives null.
     */
    public static final <T> Transformation<T> combine(List<? extends Transformation<T>> transforms) {
        return transforms.size() > 1 ? new MultiTransformation<>((Collection) transforms) : transforms.size() == 1 ? ListOps.singleElement(transforms) : null;
    }
}
