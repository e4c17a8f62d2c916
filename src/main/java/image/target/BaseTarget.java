/*
 * Supplies empty default lifecycle and failure callbacks for Target2 implementations, and stops
 * subclasses from overriding onDestroy by making it final.
 */
package image.target;

import android.graphics.drawable.Drawable;

@Deprecated
public abstract class BaseTarget<Z> implements Target2<Z> {
    @Override
    public final void onDestroy() {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
