/*
 * Binds one media list item by looking up its click target, icon, duration label and thumbnail,
 * and attaches a lifecycle-observing LoadingAnimator to the thumbnail, and callers can show or
 * hide the click target.
 */
package app.chat.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.alnera.video.vibe.R;

import app.gift.wall.LoadingAnimator;
import app.storage.AppUtils;
import app.ui4.AnchorConfigHelper;

public final class MediaItemViewHolder {
    public final View clickTarget;
    public final ImageView iconView;
    public final TextView durationText;
    public final ImageView thumbnail;
    public LoadingAnimator thumbnailHolder;

    public MediaItemViewHolder(View view, Lifecycle sh, View.OnClickListener onClickListener) {
        // A null root leaves every view field null, and the later uses here null-check before
        // touching a view.
        this.clickTarget = view != null ? view.findViewById(R.id.n4t) : null;
        ImageView thumbnail = view != null ? (ImageView) view.findViewById(R.id.o9b) : null;
        this.thumbnail = thumbnail;
        this.iconView = view != null ? (ImageView) view.findViewById(R.id.nvq) : null;
        this.durationText = view != null ? (TextView) view.findViewById(R.id.g9y) : null;
        // The animator observes sh and is stored as the thumbnail's tag so that code holding only
        // the ImageView can reach it. sh must be non-null whenever a thumbnail is found.
        if (thumbnail != null) {
            LoadingAnimator animator = new LoadingAnimator(thumbnail);
            sh.addObserver(animator);
            thumbnail.setTag(animator);
            this.thumbnailHolder = animator;
        }
        View view2 = this.clickTarget;
        if (view2 != null) {
            view2.setOnClickListener(onClickListener);
        }
    }

    public final void setClickTargetVisible(boolean z) {
        View view = this.clickTarget;
        if (view != null) {
            // The target is visible only when z is true and outbound calling is disabled, so
            // z=true with outbound calls enabled still hides it.
            AppUtils.setVisible(view, z && !AnchorConfigHelper.isOutboundCallEnabled());
        }
    }
}
