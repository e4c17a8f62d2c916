/*
 * Receives SDK callbacks for a game and maps a few of them to controller actions. The start
 * callback closes the game, the finish callback opens the recharge page and the cancel callback
 * marks completion. The position callback forwards two numbers to the controller offsets and to a
 * caller-supplied function. Every other callback only writes a debug log.
 */
package app.game2;

import app.audio2.Logger;
import app.eventbus.EventBus;
import app.game.GameLauncher;
import app.sdk.SdkCallbackB;
import app.text.AppHelper;
import app.upload2.GameStatusEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GameEventListener implements SdkCallbackB {
    /**
     * Close mode: 2 makes onStart call closeIfFullscreen; any other value exits the game and posts
     * a status event.
     */
    public final int mode;
    public final GemPurchaseController game;
    /**
     * Called from onPosition with the same two doubles, after the controller offsets have been
     * set.
     */
    public final Function2<Double, Double, Unit> volumeCallback;
    /**
     * Set to true by onCancel; nothing in this class sets it back.
     */
    public boolean completed;

    public GameEventListener(int mode, GemPurchaseController controller, Function2<Double, Double, Unit> callback) {
        this.mode = mode;
        this.game = controller;
        this.volumeCallback = callback;
    }

    @Override
    public final void onStart() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Api"), AppHelper.removeMarkers("clo(seG)ame"));
        // In mode 2 the method returns right after closeIfFullscreen, so no GameStatusEvent is
        // posted.
        if (this.mode == 2) {
            this.game.closeIfFullscreen();
            return;
        }
        this.game.exitGame();
        String eventKey = GameLauncher.defaultPath;
        // This is posted after exitGame, so subscribers see the status change once the controller
        // has been told to exit.
        EventBus.post(new GameStatusEvent(false, true, false));
    }

    @Override
    public final void onFinish() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Api"), AppHelper.removeMarkers("pay"));
        this.game.openRechargePage();
    }

    @Override
    public final void onAdClosed() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Api"), AppHelper.removeMarkers("onS(tan)dUp"));
    }

    @Override
    public final void onAdStart() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Api"), AppHelper.removeMarkers("onS(itD)own*Fai+led"));
    }

    @Override
    public final void onAdReward() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Api"), AppHelper.removeMarkers("onN(otL)eav*e"));
    }

    @Override
    public final void onAdFailed() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Api"), AppHelper.removeMarkers("onS(itD)own"));
    }

    @Override
    public final void onAdOpened() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Api"), AppHelper.removeMarkers("onH(elp"));
    }

    @Override
    public final void onAdClicked() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Api"), AppHelper.removeMarkers("onC(los)eRo*omC+omp,let-e"));
    }

    @Override
    public final void onAdLoaded() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Api"), AppHelper.removeMarkers("onR(ead)y"));
    }

    @Override
    public final void onCancel() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Api"), AppHelper.removeMarkers("onL(oad)Com*ple+te"));
        this.completed = true;
    }

    @Override
    public final void onPosition(double miliseconds, double seconds) {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Api"),
                AppHelper.removeMarkers("mus(ic ") + miliseconds + AppHelper.removeMarkers(", s(oun)d ") + seconds);
        // Both doubles are narrowed to float for the offsets, while the callback receives them at
        // full precision.
        this.game.setOffsetX((float) miliseconds);
        this.game.setOffsetY((float) seconds);
        volumeCallback.invoke(miliseconds, seconds);
    }
}
