/*
 * A loader callback for an SVGAImageView. On success it stores the video entity in the adapter's
 * svgaCache under the tag and shows it center-cropped. On error it hides the view and drops its
 * drawable.
 */
package app.dialog.ui;

import android.widget.ImageView;

import app.storage.AppUtils;
import com.opensource.svgaplayer.SVGADrawable;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

public final class SvgaLoadCallback extends com.opensource.svgaplayer.iZ {
    public final SVGAImageView imageView;
    public final ChatMessageAdapter owner;
    public final String tag;

    public SvgaLoadCallback(SVGAImageView imageView, ChatMessageAdapter owner, String tag) {
        super(imageView);
        this.imageView = imageView;
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void iZ(SVGAVideoEntity videoItem) {
        // The entity is stored before it is shown, in a map that belongs to the adapter rather
        // than to this callback.
        owner.svgaCache.put(tag, videoItem);
        SVGAImageView view = this.imageView;
        AppUtils.setVisible(view, true);
        // Each result gets a new SVGADrawable, and CENTER_CROP is set on it before it is attached
        // to the view.
        SVGADrawable drawable = new SVGADrawable(videoItem);
        drawable.scaleType = ImageView.ScaleType.CENTER_CROP;
        view.setImageDrawable(drawable);
        view.up();
    }

    /**
     * The view is hidden first, then its drawable is set to null, so no earlier animation stays
     * attached.
     */
    @Override
    public final void onError() {
        SVGAImageView view = this.imageView;
        AppUtils.setVisible(view, false);
        view.Fv();
        view.setImageDrawable(null);
    }
}
