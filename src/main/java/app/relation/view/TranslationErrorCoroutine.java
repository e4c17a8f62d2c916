/*
 * Persists a translation switch state and refreshes the call page's translation icon. It writes
 * state.dismissed to the user config store under a key from AppHelper.removeMarkers, then picks
 * icon i1t when GarveFenUtils.isTranslationCallSwitchOn() returns true and i1j otherwise, and sets
 * it on the page's anchor icon if that view exists. It has no suspension point, so it runs
 * straight through on its first invocation. VideoCallOperationCoroutine launches it after a
 * successful switch toggle.
 */
package app.relation.view;

import android.widget.ImageView;

import app.device5.KeyValueStore;
import analytics2.GarveFenUtils;
import app.switches.SwitchState;
import app.text.AppHelper;
import Slx.UserConfigFileTask;

import com.alnera.video.vibe.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that stores the translation switch state and updates the switch icon.
 */
public final class TranslationErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SwitchState state;
    public final VideoCallPage holder;

    public TranslationErrorCoroutine(SwitchState state, VideoCallPage holder, Continuation<? super TranslationErrorCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.state = state;
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TranslationErrorCoroutine(state, holder, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TranslationErrorCoroutine)create(scope, (Continuation<? super Unit>)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        KeyValueStore store = UserConfigFileTask.store;
        String key = AppHelper.removeMarkers("tra(nsl)ati*on_+cal,l_s-wit.ch");
        store.putValue(state.dismissed, key);
        // Default icon, kept unless the switch reads as on.
        int translateIcon = R.mipmap.i1j;
        if (GarveFenUtils.isTranslationCallSwitchOn()) {
            translateIcon = R.mipmap.i1t;
        }
        // A missing anchor icon view skips the update; the stored value is written regardless.
        ImageView anchorIcon = holder.getAnchorIcon();
        if (anchorIcon != null) {
            anchorIcon.setImageResource(translateIcon);
        }
        return Unit.INSTANCE;
    }
}
