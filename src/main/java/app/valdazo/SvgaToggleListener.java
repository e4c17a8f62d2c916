package app.valdazo;

import app.call.CallResultCallback;

import ui.popup2.CommonUtils;

import kotlinx.coroutines.BuildersKt;

/**
 * Each result starts a new SvgaPauseCoroutine on the fragment's lifecycle scope, whatever the
 * boolean is.
 */
public final class SvgaToggleListener implements CallResultCallback {

    public final MatchCallFragment fragment;

    public SvgaToggleListener(MatchCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean isMuted) {
        MatchCallFragment fragment = this.fragment;
        BuildersKt.launch$default(CommonUtils.toLifecycleScope(fragment), null, null, new SvgaPauseCoroutine(fragment, null), 3, null);
    }
}
