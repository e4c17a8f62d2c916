/*
 * Callback that launches SvgaPauseCoroutine in the fragment's lifecycle scope. It does so on every
 * result, whether isMuted is true or false, so the delayed SVGA calls and dismissal run about 200
 * ms later either way.
 */
package app.valdazo;

import app.call.CallResultCallback;

import ui.popup2.CommonUtils;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class SvgaToggleListener implements CallResultCallback {

    public final MatchCallFragment fragment;

    public SvgaToggleListener(MatchCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean isMuted) {
        MatchCallFragment fragment = this.fragment;
        BuildersKt.launch(CommonUtils.toLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SvgaPauseCoroutine(fragment, null));
    }
}
