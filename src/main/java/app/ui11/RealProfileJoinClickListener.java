package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import app.home.ContentReviewViewModel;
import app.home.RealProfileChecker;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Tap on RealNameVerifyActivity's "not verified" label: joins the real-anchor program through
 * RealProfileChecker, whose success posts flagLive true (the page then marks the user verified and
 * saves it). Worked out from the page's observers (flagLive is fed only by RealProfileChecker) and
 * its label visibility (the label shows while userInfo.inReal is false). The label stays
 * unclickable for 600 ms, as the page's other labels do, so a double tap sends one request.
 */
public final class RealProfileJoinClickListener implements View.OnClickListener {
    public final View view;
    public final RealNameVerifyActivity host;

    public RealProfileJoinClickListener(TextView textView, RealNameVerifyActivity activity) {
        this.view = textView;
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        view.setClickable(false);
        ContentReviewViewModel viewModel = host.getAccountViewModel();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new RealProfileChecker(viewModel, null));
        view.postDelayed(new ReenableTextClickA(view), 600L);
    }
}
