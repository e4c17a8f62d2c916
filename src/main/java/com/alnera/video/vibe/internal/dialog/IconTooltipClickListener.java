/*
 * Click handler that shows a tooltip with the text R.string.iei next to the anchor image, but only
 * once anchor quality data has been loaded into AppUtils.anchorQuality. The clicked view is locked
 * and made clickable again 600 ms later by IconTooltipClickListenerRunnable, whether or not a
 * tooltip appeared.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.AnchorQualityInfo;

import ui.popup2.CommonUtils;
import app.feedback2.AppUtils;
import androidx.fragment.app.FragmentActivity;

public final class IconTooltipClickListener implements View.OnClickListener {

    public final View view;

    public final FragmentActivity activity;

    public final ImageView anchor;

    public IconTooltipClickListener(
            ImageView iv,
            FragmentActivity activity,
            ImageView anchor) {
        this.view = iv;
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(View iv) {
        View view = this.view;

        view.setClickable(false);

        AnchorQualityInfo anchorQuality = AppUtils.anchorQuality;
        // Null until AnchorQualityCoroutine has stored a successful response, so taps before that
        // show nothing.
        if (anchorQuality != null) {

            FragmentActivity context = this.activity;

            int callRate = R.string.iei;

            String callRateStr = context.getString(callRate);

            ImageView anchor = this.anchor;

            CommonUtils.showTooltip(context, anchor, callRateStr);
        }

        view.postDelayed(new IconTooltipClickListenerRunnable(view), 600);
    }

}
