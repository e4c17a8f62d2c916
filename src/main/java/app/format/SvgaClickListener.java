/*
 * Click handler that calls playFollowAnim(true) on the host. It ignores further taps on the view
 * for 600 ms, using SvgaReenableRunnable to turn clicks back on.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

public final class SvgaClickListener implements View.OnClickListener {
    public final View anchorView;
    public final UserProfileActivity host;

    public SvgaClickListener(SVGAImageView sVGAImageView, UserProfileActivity userProfileActivity) {
        this.anchorView = sVGAImageView;
        this.host = userProfileActivity;
    }

    @Override
    public void onClick(View it) {
        this.anchorView.setClickable(false);
        UserProfileActivity.Companion companion = UserProfileActivity.Companion;
        this.host.playFollowAnim(true);
        this.anchorView.postDelayed(new SvgaReenableRunnable(this.anchorView), 600);
    }
}
