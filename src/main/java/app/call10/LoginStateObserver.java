/*
 * Reacts to login status changes from the NIM SDK. Every code is stored in AppState.lastStatusCode
 * and logged. While a kicked flag is stored as true in KvStore, each event is only reported and
 * then ignored. A status that won't auto-login, outside a review version, sets that flag and
 * reports it with the user's uid. It then asks SessionManager for a new login and runs onKick. Any
 * other status is reported with its text.
 */
package app.call10;

import app.session2.SessionManager;

import app.call3.AppState;

import app.audio2.Logger;

import app.text.AppHelper;

import debug.DebugLog;

import app.analytics2.EventRecord;

import app.report.EventReporter;

import app.storage.KvStore;

import app.pelletra.ReviewUtils;

import app.user.UserManager;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginStateObserver implements Observer<StatusCode> {

    public static final int $stable = 0;
    private static final String TAG = "LoginStateObserver";
    public static final Companion Companion = new Companion();

    /**
     * Runs only on the kicked path, after the flag is stored and a login is requested.
     */
    private final Function0<Unit> onKick;

    public LoginStateObserver(Function0<Unit> onKick) {
        this.onKick = onKick;
    }

    @Override
    public final void onEvent(StatusCode event) {
        StatusCode statusCode = (StatusCode) event;
        AppState appState = AppState.INSTANCE;
        int value = statusCode.getValue();
        AppState.lastStatusCode = value;
        Logger logger = Logger.INSTANCE;
        Logger.info(AppHelper.removeMarkers("Log(inS)tat*eOb+ser,ver"),
                AppHelper.removeMarkers("Log(inS)tat*eOb+ser,ver- co.de=") + statusCode);

        KvStore kv = KvStore.INSTANCE;
        String prefKey = AppHelper.removeMarkers("nim(_lo)gin*_st+ate,_ki-cke.d");
        Boolean defaultValue = Boolean.FALSE;

        // The flag is checked before the status is looked at, so the kicked handling runs at most
        // once while the flag stays true.
        if (KvStore.getBoolean(prefKey, defaultValue)) {
            EventReporter.report(new EventRecord(AppHelper.removeMarkers("nim(_ha)s_k*ick+ed")), false, 3);
            return;
        }

        boolean wontAutoLogin = statusCode.wontAutoLogin();
        boolean isReview = ReviewUtils.isReviewVersion();
        Logger.info(AppHelper.removeMarkers("Log(inS)tat*eOb+ser,ver"),
                DebugLog.buildMessage(
                        "won(tAu)toL*ogi+n=",
                        new StringBuilder(),
                        wontAutoLogin,
                        ",re(vie)wVe*rsi+on=",
                        isReview));

        // Review versions never take the kicked path, even when the SDK reports it won't log in
        // again by itself.
        if (wontAutoLogin && !isReview) {
            // The flag is written before login is requested, so events that arrive afterwards see
            // it and return early.
            KvStore.putBoolean(AppHelper.removeMarkers("nim(_lo)gin*_st+ate,_ki-cke.d"), true);

            EventRecord evt = new EventRecord(AppHelper.removeMarkers("nim(_wo)nt_*aut+o_l,ogi-n"));
            String uidKey = AppHelper.removeMarkers("fro(mui)d");
            evt.put(uidKey, UserManager.getUid());
            String mainKey = AppHelper.removeMarkers("ext(0");
            String mainVal = AppHelper.removeMarkers("mai(n");
            evt.put(mainKey, mainVal);
            EventReporter.report(evt, false, 3);

            Logger.info(AppHelper.removeMarkers("Log(inS)tat*eOb+ser,ver"),
                    AppHelper.removeMarkers("dq-(log)out* re+sta,rt"));
            SessionManager.requestLogin(SessionManager.INSTANCE,
                    AppHelper.removeMarkers("nim(_no)t_l*ogi+n"));
            this.onKick.invoke();
        } else {
            Logger.info(AppHelper.removeMarkers("Log(inS)tat*eOb+ser,ver"),
                    AppHelper.removeMarkers("dq-(log)out* ig+nor,ed"));
            EventRecord evt = new EventRecord(AppHelper.removeMarkers("nim(_lo)gin*_st+ate"));
            String extKey = AppHelper.removeMarkers("ext(0");
            evt.put(extKey, statusCode.toString());
            EventReporter.report(evt, false, 3);
        }
    }

    public static final class Companion {
    }
}
