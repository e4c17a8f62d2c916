/*
 * When the egg animation ends, hides the golden-egg container and brings in the coupon ticket. It
 * writes the amount, launches a lifecycle-bound coroutine that styles the amount and logs the
 * popup, and starts the validity countdown. It then scales the ticket in. The countdown Job is
 * parked in the countdown view's tag, where ResumeOnDismissListener looks for it to cancel it on
 * dismissal.
 */
package com.alnera.video.vibe.internal.dialog;

import android.animation.Animator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import com.alnera.video.vibe.repository.repo.coupon.CouponInfo;
import ui.popup2.CommonUtils;
import app.audio2.FlowTimer;
import app.ui.util.ViewUtils;
import androidx.lifecycle.LifecycleKt;

public final class CouponAnimatorListener implements Animator.AnimatorListener {
    public final GoldenEggCouponDialog.GoldenEggViews holder;
    public final CouponInfo coupon;
    public final FragmentActivity activity;
    /**
     * Forwarded to ShowCouponCoroutine, which logs it with the show event.
     */
    public final String code;

    public CouponAnimatorListener(GoldenEggCouponDialog.GoldenEggViews holder, CouponInfo coupon, FragmentActivity activity, String code) {
        this.holder = holder;
        this.coupon = coupon;
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        GoldenEggCouponDialog.GoldenEggViews h = holder;
        ViewUtils.hide(h.getContainer());
        CouponInfo c = coupon;
        // The symbol comes directly before the amount with no space, e.g. symbol $ and amount 5
        // give $5.
        String label = c.getCurrencySymbol() + c.getAmount();
        h.getMoneyText().setText(label);
        LifecycleOwner lifecycleOwner = activity;
        BuildersKt.launch(
                CommonUtils.toLifecycleScope(lifecycleOwner),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ShowCouponCoroutine(h, code, null));
        // Counts down from the coupon's valid seconds in the activity's lifecycle scope, so the
        // countdown stops with the activity, and CountTextBinder on the same holder handles the
        // ticks.
        Job netCall = FlowTimer.launchCountdown(
                c.getValidSeconds(),
                LifecycleKt.getCoroutineScope(lifecycleOwner.getLifecycle()),
                new CountTextBinder(h),
                null,
                24
        );
        h.getCountDownText().setTag(netCall);
        View layout = h.getTicketLayout();
        // Starting at scale 0 before the view is shown keeps the ticket from appearing at full
        // size. It then grows to 1 over 100 ms and slows near the end.
        layout.setScaleX(0f);
        layout.setScaleY(0f);
        ViewUtils.show(layout);
        layout.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(100L)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }
}
