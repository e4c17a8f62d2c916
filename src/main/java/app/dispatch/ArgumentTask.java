package app.dispatch;

import android.util.Log;

import app.audio2.Logger;
import app.game2.GemType;
import app.game2.JDalraNex;

/**
 * An R8-merged lambda class of the app (a deferred call picked by kind, with one target and one
 * argument), written from its one caller: JDalraNex.showGemDialog posts kind 6 on the bridge's web
 * view with the gem type (GemPurchaseController sends NormalGem when the FreeGem offer that the
 * Joy page's onFlatNotEnoughBalance opened is declined). The BS bridge's same step (AvatarLoader
 * kind 11) hands the gem type to
 * its page as a script run through loadUrl and logs it under the bridge's tag; the JoyGame bridge
 * does the same here. Nothing in the tree gives the Joy page's entry for it, so the script calls a
 * page function named after the bridge method, with the gem type's value (GemType.value).
 */
public final class ArgumentTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ArgumentTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                JDalraNex bridge = (JDalraNex) target;
                GemType type = (GemType) arg;
                String script = "javascript:showGemDialog(" + type.getValue() + ")";
                bridge.webView.loadUrl(script);
                Logger.INSTANCE.d(bridge.getTag(), "showGemDialog gemType=" + type.getValue());
                break;
            }
            default:
                Log.w("ArgumentTask", "no action written for kind " + kind);
        }
    }
}
