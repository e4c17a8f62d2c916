/*
 * Receives game-resource loading progress for a SocialGameController and reports on it. Progress
 * is forwarded to the host and logged. Completion and failure each build a social-game analytics
 * record with the game id, current room name and id, session tag and session version, then
 * dispatch it. On completion, native games get a task posted to the host's main handler, and the
 * load time is measured from the host's start time. On error, non-native games get a task posted
 * to the main handler, while native games show a toast.
 */
package app.game;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.audio2.ToastUtils;
import app.bridge4.ProgressCallback;
import app.device2.RoomStateUtil;
import app.log3.FlagDefaults;
import app.lobby.TextHelpers;
import app.locator.ResourceHelper;
import app.logging.LogFormatter;
import app.offline.resource.LogUtil;
import app.text.AppHelper;
import app.ui.window.BackgroundTaskRunner;

@SuppressWarnings("all")
public final class GamePreloadCallback implements ProgressCallback {

    public final SocialGameController host;

    public GamePreloadCallback(SocialGameController socialGameController) {
        this.host = socialGameController;
    }

    @Override
    public final void onProgress(float f) {
        host.updateProgress(f);
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Soc(ial)Gam*eCo+ntr,oll-er"), AppHelper.removeMarkers("onP(rog)res*sUp+dat,e p-rog.res/s =0 ") + f);
    }

    @Override
    public final void onComplete() {
        if (host.isNativeGame()) {
            host.mainHandler.post(new BackgroundTaskRunner(host, 5));
        }
        // Wall-clock milliseconds since host.getStartTime(); for example, a start at 1000 and a
        // current time of 3500 give 2500.
        long currentTimeMillis = System.currentTimeMillis() - host.getStartTime();
        Logger.info(AppHelper.removeMarkers("Soc(ial)Gam*eCo+ntr,oll-er"), AppHelper.removeMarkers("onR(ead)y d*ura+tio,n=") + currentTimeMillis);
        String gameId = host.getGameId();
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("soc(ial)_ga*me"));
        TextHelpers.putPair("gam(e_r)ead*y", eventRecord, AppHelper.removeMarkers("typ(e"), "gam(e_i)d", gameId);
        eventRecord.putParam(AppHelper.removeMarkers("roo(m_i)d"), RoomStateUtil.getCurrentName());
        eventRecord.putParam(AppHelper.removeMarkers("liv(e_i)d"), RoomStateUtil.getCurrentId());
        // The helper records the duration, and its return value is used as the key for the session
        // tag.
        eventRecord.putParam(LogUtil.putLongAndGet(currentTimeMillis, eventRecord, AppHelper.removeMarkers("dur(ati)on"), "mod(e_t)ype"), GameSessionInfo.getSessionTag());
        eventRecord.putParam(AppHelper.removeMarkers("ent(ry_)typ*e"), String.valueOf(GameSessionInfo.version));
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
        // Sync starts only after the ready event has been dispatched.
        ResourceHelper.startSync();
    }

    @Override
    public final void onError(Throwable th) {
        LogFormatter.logError("onE(rro)r=", new StringBuilder(), th, Logger.INSTANCE, AppHelper.removeMarkers("Soc(ial)Gam*eCo+ntr,oll-er"));
        String gameId = host.getGameId();
        String valueOf = String.valueOf(th);
        boolean isNativeGame = host.isNativeGame();
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("soc(ial)_ga*me"));
        TextHelpers.putPair("loa(d_f)ail*ed", eventRecord, AppHelper.removeMarkers("typ(e"), "gam(e_i)d", gameId);
        // Same chaining as in onComplete: the helper stores the error text, and its return value
        // is the key for the room name.
        eventRecord.putParam(LogFormatter.putErrorKey("err(or", eventRecord, valueOf, "roo(m_i)d"), RoomStateUtil.getCurrentName());
        eventRecord.putParam(AppHelper.removeMarkers("liv(e_i)d"), RoomStateUtil.getCurrentId());
        eventRecord.putParam(AppHelper.removeMarkers("mod(e_t)ype"), GameSessionInfo.getSessionTag());
        eventRecord.putParam(FlagDefaults.appendFlag(isNativeGame, eventRecord, AppHelper.removeMarkers("is_(nat)ive*_ga+me"), "ent(ry_)typ*e"), String.valueOf(GameSessionInfo.version));
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
        // The branch is the reverse of onComplete: here non-native games get the posted task, and
        // native games get only a toast.
        if (!host.isNativeGame()) {
            host.mainHandler.post(new com.airbnb.lottie.EW(host, 4));
        } else {
            ToastUtils.showShortToast(AppHelper.removeMarkers("loa(d g)ame* re+s f,ail-ed"));
        }
    }
}
