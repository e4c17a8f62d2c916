/*
 * Glide target that shows a loaded Drawable beside the name in a given view. When the image is
 * ready, it looks up the tvName TextView, sets its text from UserCardData.getName() and places the
 * drawable in the right-hand compound slot.
 */
package ttl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DrawableTarget extends CustomTarget<Drawable> {
    public final UserCardData info;
    public final View view;

    public DrawableTarget(View view, UserCardData userCardData) {
        this.view = view;
        this.info = userCardData;
    }

    /**
     * Nothing is cleared here, so the TextView keeps the last drawable after Glide releases the
     * load.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    // Shows the loaded drawable at the end of the name label.
    @Override
    public final void onResourceReady(Drawable obj, Transition<? super Drawable> glideAnimation) {
        Drawable drawable = (Drawable) obj;
        View view2 = this.view;
        // If the view has no tvName, the result is dropped and neither the text nor the drawable
        // is set.
        TextView textView = (TextView) view2.findViewById(R.id.tvName);
        if (textView != null) {
            textView.setText(this.info.getName());
            // Parameters are left, top, right and bottom. Only the right slot is filled, and the
            // other three are set to null, which removes any drawables already there.
            textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, drawable, (Drawable) null);
        }
    }
}
