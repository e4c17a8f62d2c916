/*
 * Reacts to an SVGA animation's playback events for an effect dialog. Only the finish event does
 * any work: it swaps the animation layer for the dialog's static content.
 */
package app.live.dialog2;

import app.feed.items.DetailItem;
import app.ui.util.ViewUtils;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGACallback;

import com.opensource.svgaplayer.SVGAImageView;

import java.util.Collection;

public final class ViewStateBinder implements SVGACallback {
    /**
     * The dialog whose views are read on each finish event; the binder keeps no view state of its
     * own.
     */
    public final EffectDialogFragment viewState;

    public ViewStateBinder(EffectDialogFragment effectDialogFragment) {
        this.viewState = effectDialogFragment;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinished() {
        // On finish, the close button, title image and animation view are hidden and the
        // background and cover images are shown, so the dialog settles on its static look.
        ImageView closeButton = this.viewState.closeButton;
        if (closeButton == null) {
            closeButton = null;
        }
        ViewUtils.hide(closeButton);
        ImageView titleImage = this.viewState.titleImage;
        if (titleImage == null) {
            titleImage = null;
        }
        ViewUtils.hide(titleImage);
        SVGAImageView svgaView = this.viewState.svgaView;
        if (svgaView == null) {
            svgaView = null;
        }
        ViewUtils.hide(svgaView);
        ImageView bgImage = this.viewState.bgImage;
        if (bgImage == null) {
            bgImage = null;
        }
        ViewUtils.show(bgImage);
        ImageView coverImage = this.viewState.coverImage;
        if (coverImage == null) {
            coverImage = null;
        }
        ViewUtils.show(coverImage);
        // The adapter is cast to DetailItem and its items are read as a collection; a null items
        // value is treated like an empty list.
        Collection collection = (Collection) ((DetailItem) this.viewState.getAdapter()).items;
        // Show the list when it has items, otherwise the fallback content view.
        if (collection != null && !collection.isEmpty()) {
            RecyclerView recyclerView = this.viewState.recyclerView;
            if (recyclerView == null) {
                recyclerView = null;
            }
            ViewUtils.show(recyclerView);
        } else {
            View contentView = this.viewState.contentView;
            ViewUtils.show(contentView);
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onRepeat() {
    }
}
