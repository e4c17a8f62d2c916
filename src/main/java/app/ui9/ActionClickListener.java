/*
 * One click listener shared by several screens, where the int type picks both the action and the
 * class that target is cast to. Types 0 to 6 handle interest onboarding, cache clearing, KYC back
 * navigation, the player's full-screen button, and closing a dialog or a panel state. Any other
 * type opens a web page for the user shown in a UserInfoPopup and logs an analytics event. The
 * listener keeps no state besides the pair it is built with.
 */
package app.ui9;

import app.analytics2.EventRecord;
import app.game.ui.WebPayActivity;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;
import app.interests.ui.InterestSelectActivity;
import app.interests.ui.ProfileInfoFragment;
import app.kyc2.KycCancelActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.ui6.LtrDialog;
import app.audio2.ToastUtils;
import app.live4.MusicPanel;
import analytics2.GarveFenUtils;
import ui.popup.UserInfoPopup;
import app.ui11.ClearCacheCoroutine;
import app.analytics3.EventTracker;
import app.text.AppHelper;
import app.log3.FlagDefaults;
import app.coroutine.intrinsics.CommonUtils;
import logging.Logger;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleKt;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import reflect.ReflectUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value outside 0–6 falls to the default branch, which
     * requires a UserInfoPopup target.
     */
    public final int type;
    /**
     * Cast in onClick to the class that the chosen branch expects. If type and target are paired
     * wrongly, the click fails with a ClassCastException.
     */
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        String uid = null;
        switch (this.type) {
            case 0:
                InterestSelectActivity interestSelectActivity = (InterestSelectActivity) this.target;
                int i = InterestSelectActivity.NONE;
                // When the screen was opened from profile editing, the click only closes it.
                // Otherwise it moves on to the profile info screen and dispatches an analytics
                // event.
                if (interestSelectActivity.isFromEdit()) {
                    interestSelectActivity.finish();
                } else {
                    interestSelectActivity.startActivity(new Intent(interestSelectActivity, ProfileInfoFragment.class));
                    FlagDefaults.INSTANCE.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("int(ers)_sk*ip")), false, 3);
                }
                return;
            case 1:
                AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) this.target;
                String str = AccountSettingsFragment.TAG;
                // The toast is formatted with the fragment's cacheSize as it stands at click time,
                // before the clearing coroutine starts.
                ToastUtils.showShortToast(accountSettingsFragment.getString(R.string.irk, accountSettingsFragment.cacheSize));
                // Clearing runs on the IO dispatcher inside the fragment lifecycle's coroutine
                // scope, so it is cancelled if that lifecycle is destroyed.
                BuildersKt.launch(LifecycleKt.getCoroutineScope(accountSettingsFragment.getLifecycle()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ClearCacheCoroutine(accountSettingsFragment));
                return;
            case 2:
                KycCancelActivity kycCancelActivity = (KycCancelActivity) this.target;
                Logger.LogTag logTag = KycCancelActivity.logger;
                kycCancelActivity.onBackPressed();
                return;
            case 3:
                onFullScreenButtonClicked((StyledPlayerControlView) this.target, view);
                return;
            case 4:
                ((Dialog) this.target).dismiss();
                return;
            case 5:
                ((LtrDialog) this.target).cancel();
                return;
            case 6:
                ((MusicPanel) this.target).toggleEmptyState();
                return;
            default:
                UserInfoPopup popup = (UserInfoPopup) this.target;
                String routeHostNotice = WebPayActivity.Companion.getRouteHostNotice();
                FragmentActivity fragment = popup.activity;
                String routeIntimateSpace = WebPayActivity.Companion.getRouteIntimateSpace();
                String uidKey = AppHelper.removeMarkers("tar(get)Uid");
                // A popup without user info still opens the page. The uid parameter then falls
                // back to removeMarkers applied to an empty string.
                UserProperties userInfo = popup.getUserInfo();
                if (userInfo != null) {
                    uid = userInfo.getUid();
                }
                // Query parameters are appended inside out: first the uid key and value onto the
                // route, then a second fixed key and value onto that result.
                WebPayActivity.ExtrasLauncher.start(fragment,
                        CommonUtils.appendQueryParam(CommonUtils.appendQueryParam(routeIntimateSpace, uidKey, uid == null ? AppHelper.removeMarkers("") : uid), AppHelper.removeMarkers("fro(m"),
                        AppHelper.removeMarkers("im_(pag)e")), false, null, null, null, 56);
                // The entry is logged with the current user role key from GarveFenUtils, after the
                // page launch has been requested.
                EventTracker.logPrivateSpaceEnter(AppHelper.removeMarkers("cli(ck"), GarveFenUtils.getUserRoleKey(), AppHelper.removeMarkers("im_(pag)e"));
                return;
        }
    }

    /**
     * ExoPlayer's full-screen button click (StyledPlayerControlView's private
     * onFullScreenButtonClicked(View), the control view's one member taking only a view, which
     * the button's listener is a reference to).
     */
    private static void onFullScreenButtonClicked(StyledPlayerControlView controlView, View view) {
        ReflectUtils.invokeDeclared(StyledPlayerControlView.class, "onFullScreenButtonClicked", new Class<?>[] {View.class}, controlView, view);
    }
}
