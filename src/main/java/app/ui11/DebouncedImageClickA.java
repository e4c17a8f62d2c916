/*
 * A click listener that shows a tooltip on the holder activity's avatarIcon, using one string
 * resource. It first makes the stored view unclickable, then posts a ReenableClickA on that view
 * to make it clickable again 600 ms later, so taps inside that window are ignored.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AnchorIncomeActivity;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.R;

import ui.popup2.CommonUtils;

public final class DebouncedImageClickA implements View.OnClickListener {
    public final View view;
    public final AnchorIncomeActivity host;
    public final AnchorIncomeActivity holder;

    public DebouncedImageClickA(ImageView imageView, AnchorIncomeActivity anchorIncomeActivity, AnchorIncomeActivity anchorIncomeActivity2) {
        this.view = imageView;
        this.host = anchorIncomeActivity;
        this.holder = anchorIncomeActivity2;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.view;
        // This acts on the view given to the constructor, not on the click parameter, so the
        // constructor's view is the one that gets paused.
        view2.setClickable(false);
        CommonUtils.showTooltip(this.host, this.holder.avatarIcon, this.holder.getString(R.string.f73));
        // Re-enable the view shortly after to block repeated taps
        view2.postDelayed(new ReenableClickA(view2), 600L);
    }
}
