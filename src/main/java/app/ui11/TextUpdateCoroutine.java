/*
 * Suspend lambda that finishes in one step. create binds a fresh instance to the same fragment,
 * and invoke runs it with Unit. invokeSuspend logs the fragment's cacheSize with a prefix under
 * AccountSettingsFragment.TAG, then puts the same value in the fragment's titleText.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;

import android.widget.TextView;

import app.audio2.Logger;
import app.core3.AppBootstrap;
import app.text.AppHelper;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

/** Logs the cache size and shows it in the title text. */
public final class TextUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountSettingsFragment fragment;

    public TextUpdateCoroutine(AccountSettingsFragment accountSettingsFragment, Continuation<? super TextUpdateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = accountSettingsFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TextUpdateCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TextUpdateCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // There is no suspension point in the body, so one call does all the work and returns
        // Unit.
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the result is rethrown before anything is logged or displayed.
        ResultKt.throwOnFailure(obj);
        Logger logger = Logger.INSTANCE;
        String str = AccountSettingsFragment.TAG;
        AppBootstrap.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("get(Tot)alC*ach+eSi,ze -tot.alC/ach0eSi1ze=")), this.fragment.cacheSize,
                logger, str);
        AccountSettingsFragment accountSettingsFragment = this.fragment;
        TextView titleText = accountSettingsFragment.titleText;
        if (titleText == null) {
            titleText = null;
        }
        // titleText is used as read, so a null field throws NullPointerException. setText touches
        // a view, so this coroutine has to run on the main thread.
        titleText.setText(accountSettingsFragment.cacheSize);
        return Unit.INSTANCE;
    }
}
