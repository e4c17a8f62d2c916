package androidx.appcompat.widget;

import app.game2.OpenFoldGameCallback;
import app.game2.YomiDalraNex;
import app.text.AppHelper;

/**
 * An R8-merged lambda class of the app (no library class), as K3 and bJD beside it. Kind 9 is the
 * one its caller posts: YomiDalraNex.scrollTo, on the bridge's web view. It calls the page's
 * openFoldGame, the same script the default BaseDalraNex.scrollTo loads, but evaluated, so that
 * the page's answer reaches OpenFoldGameCallback, which logs it under the bridge's tag (the Yomi
 * bridge's answers are logged so, as its sendResult's are through YomiResultLogCallback).
 */
public final class bg2_2 implements Runnable {
    public final Object target;
    public final int kind;

    public bg2_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        YomiDalraNex bridge = (YomiDalraNex) this.target;
        // evaluateJavascript must run on the web view's UI thread; the caller posts this there.
        bridge.webView.evaluateJavascript(AppHelper.removeMarkers("jav(asc)rip*t:o+pen,Fol-dGa.me(/)"), new OpenFoldGameCallback(bridge));
    }
}
