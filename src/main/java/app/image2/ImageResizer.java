/*
 * Replaces a just-loaded oversized bitmap with a smaller reload that fits the target view. resize
 * does nothing unless the flag is on, tx is positive, the target is a ViewTarget and the drawable
 * is a BitmapDrawable. It then measures the view, derives a size snapped with
 * ImageUrlFormatter.snapToStep, and submits an immediate-priority Glide request to an
 * ImageLoadListener.
 */
package app.image2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Size;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.alnera.lib.images.ImageRequests;

import kotlin.jvm.functions.Function1;

import app.text.AppHelper;

import image.target.Target2;
import com.bumptech.glide.request.target.ViewTarget;

import java.lang.ref.WeakReference;

// Applies client-side bitmap resize rules.
// Large bitmap drawables load a smaller Glide request based on the measured Android view size.
public final class ImageResizer {
    /**
     * Global switch checked on every call; setting it to false turns resize into a no-op.
     */
    public static boolean enabled = true;

    public static final void resize(Drawable drawable, Target2 target, int tx, Function1 callback) {
        if (!enabled) return;
        if (tx <= 0) return;
        if (!(target instanceof ViewTarget)) return;
        if (!(drawable instanceof BitmapDrawable)) return;
        ViewTarget target3 = (ViewTarget) target;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        View view = target3.getView();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Despite its name, this holds the left plus right padding, which is subtracted from the
        // width below.
        int paddingLeft = view.getPaddingLeft() + view.getPaddingRight();

        // Falls back from the laid-out size to the measured size to the layout param. The layout
        // param can be a negative constant such as MATCH_PARENT, which leaves availableWidth at
        // zero or below.
        int viewWidth = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth() > 0 ? view.getMeasuredWidth() : view.getLayoutParams() != null ? view.getLayoutParams().width : 0;
        int viewHeight = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : view.getLayoutParams() != null ? view.getLayoutParams().height : 0;
        int availableWidth = viewWidth - paddingLeft;

        Size targetSize;
        // Example: a 1200x800 bitmap in a view 500 wide with 20 padding gives availableWidth 480.
        // Since 1200 > 960, it resizes. When availableWidth is zero or below, this test is always
        // true, so the height branch decides.
        boolean needResize = width > availableWidth * 2 || height > viewHeight * 2;
        if (!needResize) {
            targetSize = new Size(0, 0);
        } else if (availableWidth > 0) {
            int snappedWidth = ImageUrlFormatter.snapToStep(availableWidth);
            // Keeps the aspect ratio. If snapToStep returned 480 in the example, the height would
            // be 480 / 1200 * 800 = 320.
            targetSize = new Size(snappedWidth, (int) ((float) snappedWidth / width * height));
        } else {
            // Used only when no positive width is known; it repeats the width rule with the
            // vertical padding.
            int availableHeight = viewHeight - (view.getPaddingTop() + view.getPaddingBottom());
            if (availableHeight > 0) {
                int snappedHeight = ImageUrlFormatter.snapToStep(availableHeight);
                targetSize = new Size((int) ((float) snappedHeight / height * width), snappedHeight);
            } else {
                targetSize = new Size(0, 0);
            }
        }
        // A zero side means either no resize was needed or no usable view size was found, so
        // nothing is loaded.
        if (targetSize.getWidth() == 0 || targetSize.getHeight() == 0) return;
        try {
            Context context = view.getContext();
            // Skip loading when the hosting Activity is already destroyed.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
            // Holding the target weakly lets it be garbage-collected if its view goes away before
            // the load finishes.
            WeakReference imageRef = new WeakReference(target);
            RequestBuilder request = (RequestBuilder) ImageRequests.load(Glide.with(context), tx).override(targetSize.getWidth(), targetSize.getHeight());
            ((RequestBuilder) request.priority(Priority.IMMEDIATE)).listener(new ImageLoadListener(imageRef, tx, targetSize, callback)).submit();
        } catch (Exception e) {
            // Errors from building or submitting the request are logged and not rethrown to the
            // caller.
            Log.e(AppHelper.removeMarkers("Ima(geR)esi*zer"), "resize: " + e.getMessage(), e);
        }
    }
}
