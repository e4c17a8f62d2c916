package app.host;

import app.audio2.AppLogger;
import app.game2.BaseDalraNex;
import app.text.AppHelper;

/**
 * An R8-merged lambda class of the app (a deferred call picked by kind), written from its one
 * caller: LingXianDalraNex.scrollTo posts kind 12 on the bridge's web view, dropping the offsets.
 * scrollTo is the game's unfold step (GameEventSink.scrollTo; SocialGameController logs it as
 * openFoldGame), which the default bridge and the Yomi bridge send to their page as openFoldGame
 * (BaseDalraNex.scrollTo through DelayedTaskRunnable, YomiDalraNex through bg2_2); the LingXian
 * bridge's step is taken to load the same script.
 */
public final class HostBonus implements Runnable {
    public final Object target;
    public final int kind;

    public HostBonus(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12: {
                BaseDalraNex bridge = (BaseDalraNex) target;
                bridge.webView.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:o+pen,Fol-dGa.me(/)"));
                AppLogger.INSTANCE.d(bridge.getTag(), AppHelper.removeMarkers("ope(nFo)ldG*ame+: "));
                break;
            }
            default:
                throw new IllegalStateException("HostBonus kind " + kind);
        }
    }
}
