/*
 * Replaces all children of the given parent with one empty FrameLayoutWrapper that fills it in
 * both directions and carries id ntq. When the parent's context is already destroyed, it returns
 * first and the existing children stay as they are.
 */
package app.layout;

import app.storage.ActivityUtils;

import android.view.View;
import android.view.ViewGroup;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

public final class PlaceholderLayout {
    public static final void showPlaceholder(ViewGroup parent) {
        if (ActivityUtils.isContextDestroyed(parent.getContext())) {
            return;
        }
        parent.removeAllViews();

        View child = new FrameLayoutWrapper(parent.getContext());
        child.setId(R.id.ntq);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        parent.addView(child, params);
    }
}
