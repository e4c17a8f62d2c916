/*
 * A click listener that shows a tooltip on the holder activity's shareIcon, using one string
 * resource. It disables clicks on the stored view and posts a ReenableClickE on that view, which
 * enables clicks again 600 ms later, so taps in that span are ignored.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AnchorIncomeActivity;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.R;

import ui.popup2.CommonUtils;

public final class DebouncedImageClickE implements View.OnClickListener {
    public final View view;
    public final AnchorIncomeActivity host;
    public final AnchorIncomeActivity holder;

    public DebouncedImageClickE(ImageView imageView, AnchorIncomeActivity anchorIncomeActivity, AnchorIncomeActivity anchorIncomeActivity2) {
        this.view = imageView;
        this.host = anchorIncomeActivity;
        this.holder = anchorIncomeActivity2;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.view;
        // The view is disabled before the tooltip call, so repeated taps during the call and the
        // delay are not handled.
        view2.setClickable(false);
        CommonUtils.showTooltip(this.host, this.holder.shareIcon, this.holder.getString(R.string.f63));
        view2.postDelayed(new ReenableClickE(view2), 600L);
    }
}
