/*
 * Handles a tap on the coupon list's action text. It follows the popup's deeplink, launches
 * MallRewardCoroutine on the main dispatcher in the fragment's view lifecycle scope and dismisses
 * the fragment, and it blocks repeat taps for 600 ms.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.upload3.DeepLinkNavigator;
import app.popup.PopupData;
import ui.popup2.CommonUtils;

public final class DismissOnClickListener implements View.OnClickListener {
    public final View view;
    public final CouponListDialog fragment;

    public DismissOnClickListener(TextView view, CouponListDialog fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        View v = this.view;
        v.setClickable(false);
        Context context = fragment.getContext();
        int defaultIndex = CouponListDialog.DEFAULT_INDEX;
        DeepLinkNavigator.INSTANCE.navigate(context, ((PopupData) fragment.popupDataLazy.getValue()).getDeeplink());
        // The launch comes before dismissAllowingStateLoss, and the scope is tied to the
        // fragment's view, so the coroutine is bound to a view that is about to go.
        BuildersKt.launch(
                CommonUtils.toLifecycleScope(fragment.getViewLifecycleOwner()),
                Dispatchers.getMain(),
                CoroutineStart.DEFAULT,
                new MallRewardCoroutine(2, null));
        fragment.dismissAllowingStateLoss();
        // The text view stays unclickable until ReenableClickRunnable runs 600 ms later, so a
        // quick double tap navigates only once.
        v.postDelayed(new ReenableClickRunnable(v), 600L);
    }
}
