/*
 * Opens the image-choose activity when the crush bonus list view is tapped, and passes the rebate
 * query's interest tag to it as an extra. The tapped view is made unclickable first. A
 * ReEnableClickRunnable posted on the same view makes it clickable again 600 ms later, so repeated
 * taps in that window launch nothing.
 */
package app.chat2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alnera.video.vibe.internal.activity.CrushBonusImageChooseActivity;
import com.alnera.video.vibe.internal.widget.imagewall.CrushBonusListView;

import app.analytics3.Analytics;
import app.privateroom3.RebateQuery;
import app.text.StringDecoder;

public final class CrushBonusClickListener implements View.OnClickListener {
    public final CrushBonusController value$controller;
    public final RebateQuery value$result;
    public final View value$this_apply;

    public CrushBonusClickListener(CrushBonusListView crushBonusListView, CrushBonusController crushBonusController, RebateQuery rebateQuery) {
        this.value$this_apply = crushBonusListView;
        this.value$controller = crushBonusController;
        this.value$result = rebateQuery;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.value$this_apply;
        // The view must be disabled before the activity starts. The delayed runnable at the end of
        // this method is what re-enables it.
        view2.setClickable(false);
        Analytics.logCrushDiscountBanner(StringDecoder.removeMarkers("cli(ck"));
        int i = CrushBonusImageChooseActivity.DEFAULT_REBATE;
        CrushBonusController crushBonusController = this.value$controller;
        // The controller's fragment field is used directly as the Context, both to build the
        // intent and to start the activity.
        Context requireContext = crushBonusController.fragment;
        String interestTag = this.value$result.getInterest_tag();
        Intent intent = new Intent(requireContext, (Class<?>) CrushBonusImageChooseActivity.class);
        intent.putExtra(StringDecoder.removeMarkers("key(_ta)g"), interestTag);
        requireContext.startActivity(intent);
        // The runnable gets the same view that was disabled above, so this tap's own view is the
        // one restored.
        view2.postDelayed(new ReEnableClickRunnable(view2), 600L);
    }
}
