package app.call.runtime;

import app.audio2.AppLogger;
import app.game2.BaseDalraNex;
import app.text.AppHelper;

/**
 * An R8-merged lambda class of the app (a deferred call picked by kind), written from its one
 * caller: LingXianDalraNex.reload posts kind 8 on the bridge's web view. reload is the game's fold
 * confirmation (GameEventSink.reload), which the JoyGame bridge sends to its page as
 * onConfirmFoldGame (ActionRunnable kind 7); the LingXian bridge's step is taken to tell its page
 * the same way, as the bridges share openFoldGame for the opposite step (BaseDalraNex.scrollTo).
 */
public final class BridgeTask implements Runnable {
    public final Object target;
    public final int kind;

    public BridgeTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8: {
                BaseDalraNex bridge = (BaseDalraNex) target;
                bridge.webView.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:o+nCo,nfi-rmF.old/Gam0e()"));
                AppLogger.INSTANCE.d(bridge.getTag(), AppHelper.removeMarkers("fol(dGa)meA*ctu+all,y"));
                break;
            }
            default:
                throw new IllegalStateException("BridgeTask kind " + kind);
        }
    }
}
