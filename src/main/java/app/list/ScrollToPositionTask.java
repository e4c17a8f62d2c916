package app.list;

import app.audio2.AppLogger;
import app.game2.BaseDalraNex;
import app.text.AppHelper;

/**
 * An R8-merged lambda class of the app (a deferred call picked by kind), written from its one
 * caller: BsDalraNex.reload posts kind 7 on the bridge's web view. reload is the game's fold
 * confirmation (GameEventSink.reload: the host hides the game, see SocialGameController.reload and
 * LiveGameFragment), which the JoyGame bridge sends to its page as onConfirmFoldGame
 * (ActionRunnable kind 7); the BS bridge's step is taken to tell its page the same way, as the
 * bridges share openFoldGame for the opposite step (BaseDalraNex.scrollTo, YomiDalraNex).
 */
public final class ScrollToPositionTask implements Runnable {
    public final Object target;
    public final int kind;

    public ScrollToPositionTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                BaseDalraNex bridge = (BaseDalraNex) target;
                bridge.webView.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:o+nCo,nfi-rmF.old/Gam0e()"));
                AppLogger.INSTANCE.d(bridge.getTag(), AppHelper.removeMarkers("fol(dGa)meA*ctu+all,y"));
                break;
            }
            default:
                throw new IllegalStateException("ScrollToPositionTask kind " + kind);
        }
    }
}
