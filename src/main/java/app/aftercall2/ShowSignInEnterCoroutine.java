/*
 * Shows the sign-in entrance popup for one activity item on the holder. It returns without
 * touching the UI when the item is null, its deeplink or resource URL is blank, or the holder's
 * activity is invalid. Otherwise it records the item as the page state, loads and plays the Lottie
 * animation from the resource URL, and sets the close click to HideSignInEnterAction. The
 * presenter is shown, logged and tracked only if it isn't already showing. The body never
 * suspends, so it keeps no label.
 */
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
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ShowSignInEnterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityItem item;
    public final SignInEnterHolder holder;

    public ShowSignInEnterCoroutine(ActivityItem activityItem, SignInEnterHolder signInEnterHolder, Continuation<? super ShowSignInEnterCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.item = activityItem;
        this.holder = signInEnterHolder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowSignInEnterCoroutine(this.item, this.holder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowSignInEnterCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the start value carries a failure.
        ResultKt.throwOnFailure(obj);
        ActivityItem activityItem = this.item;
        // A null item, or one whose deeplink fails the StringsKt.isBlank check, shows nothing.
        if (activityItem == null || StringsKt.isBlank(activityItem.getDeeplink())) {
            return Unit.INSTANCE;
        }
        // The resource URL feeds the animation below, so a blank one ends the run before any UI
        // changes.
        if (StringsKt.isBlank(this.item.getResource_url())) {
            return Unit.INSTANCE;
        }
        SignInEnterHolder handler = this.holder;
        ActivityItem value = this.item;
        Handler mainHandler = ActivityUtils.mainHandler;
        FragmentActivity activity = handler.activity;
        // Checked before any view work, so a finishing or destroyed activity is left untouched.
        if (ActivityUtils.isInvalid(activity)) {
            return Unit.INSTANCE;
        }
        // pageState and the animation are updated even when the popup is already up. Only show()
        // and the event logging are skipped in that case.
        handler.pageState = value;
        SignInEnterView enterView = (SignInEnterView) handler.getSignInEnterView();
        String resourceUrl = value.getResource_url();
        LottieAnimationView animationView = enterView.animationView;
        // The animation is loaded from the item's resource URL into the entrance view, then
        // started.
        animationView.setAnimationFromUrl(resourceUrl);
        LottieAnimationView playingView = enterView.animationView;
        playingView.playAnimation();
        ((SignInEnterView) handler.getSignInEnterView()).setInCloseClick(new HideSignInEnterAction(handler));
        if (handler.getEnterPresenter3().isShowing()) {
            return Unit.INSTANCE;
        }
        // Showing, the info log and the tracked event happen together, once per actual show.
        handler.getEnterPresenter3().show();
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("IMP(erm)ane*ntE+ntr,anc-eCo.ntr/oll0er");
        Logger.info(removeMarkers, AppHelper.removeMarkers("sho(wPE"));
        EventTracker.logContactEntrance(AppHelper.removeMarkers("sho(w"));
        return Unit.INSTANCE;
    }
}
