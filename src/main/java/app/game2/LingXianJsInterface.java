/*
 * JavaScript interface exposed to the game page. loadComplete only logs, and pay opens the
 * recharge page through the controller. Depending on closeMode, closeGame either finishes the
 * hosting activity or exits the game and posts a status event.
 */
package app.game2;

import app.audio2.Logger;
import app.eventbus.EventBus;
import app.game.GameLauncher;
import app.text.AppHelper;
import app.upload2.GameStatusEvent;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alnera.video.vibe.lib_commons.base.BaseJsImp;
import com.alnera.video.vibe.lib_commons.base.BaseWebView;
import androidx.appcompat.app.AppCompatActivity;

public final class LingXianJsInterface extends BaseJsImp {
    public final GemPurchaseController gameListener;
    /**
     * 2 means finish the activity; any other value goes through exitGame, matching the mode check
     * in the SDK listener.
     */
    public final int closeMode;

    public LingXianJsInterface(AppCompatActivity activity, BaseWebView webView, GemPurchaseController gameListener, int closeMode) {
        super(activity, webView, null);
        this.gameListener = gameListener;
        this.closeMode = closeMode;
    }

    @JavascriptInterface
    public final void loadComplete() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anG*ame"), AppHelper.removeMarkers("cal(l l)oad*Com+ple,te"));
    }

    @JavascriptInterface
    public final void pay() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anG*ame"), AppHelper.removeMarkers("cal(l p)ay"));
        this.gameListener.openRechargePage();
    }

    @JavascriptInterface
    public final void closeGame() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anG*ame"), AppHelper.removeMarkers("cal(l c)los*eGa+me"));
        if (this.closeMode == 2) {
            Activity activity = getActivity();
            // With no activity attached, the close request is dropped and nothing else happens.
            if (activity == null) {
                return;
            }
            activity.finish();
            return;
        }
        this.gameListener.exitGame();
        String eventKey = GameLauncher.defaultPath;
        // Posted after exitGame; this is the same event the SDK listener posts on its own close
        // path.
        EventBus.post(new GameStatusEvent(false, true, false));
    }
}
