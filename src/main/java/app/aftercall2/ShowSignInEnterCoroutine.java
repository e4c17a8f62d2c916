package app.aftercall2;

import app.audio2.Logger;
import app.analytics3.EventTracker;
import app.text.AppHelper;
import activity.ActivityItem;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.storage.ActivityUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.internal.widget.SignInEnterView;

/**
 * Shows the sign-in entrance popup for one activity item. There is no suspension point, so the
 * whole body runs in a single invokeSuspend call.
 */
public final class ShowSignInEnterCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final ActivityItem item;
    public final SignInEnterHolder holder;

    public ShowSignInEnterCoroutine(ActivityItem activityItem, SignInEnterHolder signInEnterHolder, gSL.is_2<? super ShowSignInEnterCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.item = activityItem;
        this.holder = signInEnterHolder;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ShowSignInEnterCoroutine(this.item, this.holder, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowSignInEnterCoroutine) (Object) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        ActivityItem activityItem = this.item;
        // A null item, or one whose deeplink fails the hHN.abu_2.dUc check, shows nothing.
        if (activityItem == null || hHN.abu_2.dUc(activityItem.getDeeplink())) {
            return gFD.ahz.iZ;
        }
        if (hHN.abu_2.dUc(this.item.getResourceUrl())) {
            return gFD.ahz.iZ;
        }
        SignInEnterHolder handler = this.holder;
        ActivityItem value = this.item;
        Handler mainHandler = ActivityUtils.mainHandler;
        FragmentActivity activity = handler.activity;
        // Bails out before any view is touched when the host activity is invalid.
        if (ActivityUtils.isInvalid(activity)) {
            return gFD.ahz.iZ;
        }
        // currentItem and the animation are updated even when the popup is already up. Only show()
        // and the event logging are skipped in that case.
        handler.currentItem = value;
        SignInEnterView enterView = (SignInEnterView) handler.enterView.getValue();
        String resourceUrl = value.getResourceUrl();
        LottieAnimationView animationView = enterView.animationView;
        animationView.setAnimationFromUrl(resourceUrl);
        LottieAnimationView playingView = enterView.animationView;
        playingView.up();
        ((SignInEnterView) handler.enterView.getValue()).setInCloseClick(new HideSignInEnterAction(handler));
        // This guard avoids a second show() and keeps the show event from being tracked twice.
        if (handler.getPopup().isShowing()) {
            return gFD.ahz.iZ;
        }
        handler.getPopup().show();
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("IMP(erm)ane*ntE+ntr,anc-eCo.ntr/oll0er");
        Logger.info(removeMarkers, AppHelper.removeMarkers("sho(wPE"));
        EventTracker.logContactEntrance(AppHelper.removeMarkers("sho(w"));
        return gFD.ahz.iZ;
    }
}
