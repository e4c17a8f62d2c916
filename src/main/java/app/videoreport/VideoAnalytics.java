/*
 * Keeps playback statistics in static fields and sends analytics events for play start, first
 * render, pause, completion, errors, video show and call clicks. reportPlayStart begins a session:
 * it builds a new session id, resets the play counter and stamps the start time, and later reports
 * reuse all three. Each report fills an EventRecord with a subtype, anchor uid and item id, then
 * dispatches it with the same defaults. First-render and completion reports send only while the
 * counter is 0 or 1, and each advances it. Once two have been sent, further ones and error reports
 * are dropped until the next start resets the counter.
 */
package app.videoreport;

import app.offline.resource.LogUtil;

import app.socket.MessageLogFilter;

import app.lobby.TextHelpers;

import app.call3.PageTracker;

import app.audio2.Logger;

import app.analytics2.EventRecord;

import androidx.appcompat.app.EW;

import com.alnera.video.vibe.lib_commons.model.UserProperties;

import app.text.AppHelper;

import app.format.LogFormatter;

import kotlin.math.MathKt;

import app.hash.HashHelper.HashCombiner;

import app.user.UserManager;

import app.log3.FlagDefaults.FlagDefaultsHelper;

import app.live.ui3.BottomInsetListener;

import app.call4.CallTextHelper;

public final class VideoAnalytics {
    public static String sessionId = AppHelper.removeMarkers("");
    /**
     * Counts first-render and completion reports sent since the last reportPlayStart. A value
     * above 1 suppresses those reports and error reports.
     */
    public static int playCount;
    /**
     * Wall-clock millis of the last start or completion; reportFirstRender measures its delay from
     * this value.
     */
    public static long lastStartTime;
    /**
     * Nothing in this class assigns it. While it is zero or negative, reportPlayPause sends
     * nothing; otherwise it is the divisor of the progress ratio.
     */
    public static long totalDuration;

    public static void reportPlayComplete(long position, String anchorUid, String itemId) {
        Logger.INSTANCE.d(AppHelper.removeMarkers("dq-(Vid)eoS*tat+icH,elp-er"), AppHelper.removeMarkers("rep(ort)Pla*yCo+mpl,ete-d,m.Pla/yCo0unt1=") + playCount);
        // Restamping here means a following first-render report measures from this completion, not
        // from the session start.
        lastStartTime = System.currentTimeMillis();
        // only the first two plays of a session are reported
        if (playCount > 1) {
            return;
        }
        EventRecord record = new EventRecord(AppHelper.removeMarkers("vid(eo_)flo*w"));
        TextHelpers.putPair("vid(eo_)fin*ish", record, AppHelper.removeMarkers("sub(_ty)pe"), "anc(hor)_ui*d", anchorUid);
        // The helper calls are nested so that the string each one returns becomes a key argument
        // of the call around it.
        String positionText = LogUtil.putLongAndGet(position, record, LogFormatter.formatField("ite(m_i)d", record, itemId, "dur(ati)on"), "pla(y_c)oun*t");
        record.putParam(BottomInsetListener.putIntAndDecode(playCount, record, positionText, "ses(sio)nId"), sessionId);
        FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
        // The counter advances only after an event was sent. For example, counts 0 and 1 send and
        // leave it at 2, and from then on completions are logged but dropped.
        playCount++;
    }

    public static void reportPlayError(String anchorUid, String itemId, String errorMsg) {
        Logger.INSTANCE.e(AppHelper.removeMarkers("dq-(Vid)eoS*tat+icH,elp-er"), AppHelper.removeMarkers("rep(ort)Pla*yEr+ror,,mP-lay.Cou/nt=") + playCount);
        // Errors share the counter gate with completions and first renders but never advance it.
        if (playCount > 1) {
            return;
        }
        EventRecord record = new EventRecord(AppHelper.removeMarkers("vid(eo_)flo*w"));
        TextHelpers.putPair("vid(eo_)err*or", record, AppHelper.removeMarkers("sub(_ty)pe"), "anc(hor)_ui*d", anchorUid);
        EW.qD("ite(m_i)d", record, itemId, "err(or_)msg", errorMsg);
        record.putParam(AppHelper.removeMarkers("ses(sio)nId"), sessionId);
        FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
    }

    public static void reportFirstRender(String anchorUid, String itemId, String type) {
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("dq-(Vid)eoS*tat+icH,elp-er");
        String fromPrefix = AppHelper.removeMarkers("fro(m=");
        String currentPage = PageTracker.currentPage;
        logger.d(tag, fromPrefix + PageTracker.getPage());
        // Millis from the last start or completion stamp to this first render. It is logged even
        // when the event is then suppressed.
        long elapsed = System.currentTimeMillis() - lastStartTime;
        String builderTag = AppHelper.removeMarkers("dq-(Vid)eoS*tat+icH,elp-er");
        StringBuilder builder = new StringBuilder();
        MessageLogFilter.appendLongWithText("rep(ort)Fir*stR+end,er\uff0c-dur.ati/on=", builder, elapsed, ",mP(lay)Cou*nt=");
        HashCombiner.appendCountAndLog(builder, playCount, logger, builderTag);
        if (playCount > 1) {
            return;
        }
        EventRecord record = new EventRecord(AppHelper.removeMarkers("vid(eo_)flo*w"));
        BottomInsetListener.putTwoEntries(record,
                LogUtil.putLongAndGet(elapsed, record, CallTextHelper.storeAndReturn("vid(eo_)fir*st_+ren,der", record, AppHelper.removeMarkers("sub(_ty)pe"), "dur(ati)on"),
                "anc(hor)_ui*d"), anchorUid, "ite(m_i)d", itemId);
        BottomInsetListener.putTwoEntries(record, AppHelper.removeMarkers("ses(sio)nId"), sessionId, "typ(e", type);
        record.putParam(AppHelper.removeMarkers("fro(m"), PageTracker.getPage());
        FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
        playCount++;
    }

    public static void reportPlayPause(long position, String anchorUid, String itemId) {
        // Guards the division below; without a positive total duration, not even the log line is
        // written.
        if (totalDuration <= 0) {
            return;
        }
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("dq-(Vid)eoS*tat+icH,elp-er");
        HashCombiner.appendCountAndLog(new StringBuilder().append(AppHelper.removeMarkers("rep(ort)Pla*yPa+use,,mP-lay.Cou/nt=")), playCount, logger, tag);
        // The cast to float keeps the ratio fractional. For example, position 3333 of 10000 gives
        // 0.3333, which the rounding below turns into roundToInt(33.33) = 33 and then 0.33.
        float progress = (float) position / totalDuration;
        EventRecord record = new EventRecord(AppHelper.removeMarkers("vid(eo_)flo*w"));
        TextHelpers.putPair("vid(eo_)swi*tch+_pa,use", record, AppHelper.removeMarkers("sub(_ty)pe"), "anc(hor)_ui*d", anchorUid);
        String positionText = LogUtil.putLongAndGet(position, record, LogFormatter.formatField("ite(m_i)d", record, itemId, "dur(ati)on"), "pla(y_c)oun*t");
        record.putParam(BottomInsetListener.putIntAndDecode(playCount, record, positionText, "ses(sio)nId"), sessionId);
        // progress rounded to two decimals
        record.putParam(AppHelper.removeMarkers("pro(ces)s"), String.valueOf(MathKt.roundToInt(progress * 100) / 100.0F));
        FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
    }

    public static void reportPlayStart(String anchorUid, String itemId, String type) {
        StringBuilder builder = new StringBuilder();
        // Calling getClass on the singleton only forces a null check on it before the static
        // lookup.
        UserManager.instance.getClass();
        UserProperties properties = UserManager.currentUserInfo();
        // The session id concatenates the current user's uid, the item id and the current millis.
        // With no user, StringBuilder appends the text null in place of the uid.
        sessionId = builder.append(properties != null ? properties.getUid() : null).append(itemId)
                .append(System.currentTimeMillis()).toString();
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("dq-(Vid)eoS*tat+icH,elp-er");
        HashCombiner.appendCountAndLog(new StringBuilder().append(AppHelper.removeMarkers("rep(ort)Pla*ySt+art,,mP-lay.Cou/nt=")), playCount, logger, tag);
        // The count is logged before the reset, so the log shows how many plays the previous
        // session reached.
        playCount = 0;
        // Gives the first-render report its reference point for measuring delay.
        lastStartTime = System.currentTimeMillis();
        EventRecord record = new EventRecord(AppHelper.removeMarkers("vid(eo_)flo*w"));
        TextHelpers.putPair("vid(eo_)sta*rt", record, AppHelper.removeMarkers("sub(_ty)pe"), "anc(hor)_ui*d", anchorUid);
        BottomInsetListener.putTwoEntries(record, LogFormatter.formatField("ite(m_i)d", record, itemId, "ses(sio)nId"), sessionId, "typ(e", type);
        FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
    }

    /**
     * Call clicks ignore the play counter and are always sent with the current session id.
     */
    public static void reportCallClick(String anchorUid, String itemId) {
        EventRecord record = new EventRecord(AppHelper.removeMarkers("vid(eo_)flo*w"));
        TextHelpers.putPair("vid(eo_)cal*l_c+lic,k", record, AppHelper.removeMarkers("sub(_ty)pe"), "anc(hor)_ui*d", anchorUid);
        record.putParam(LogFormatter.formatField("ite(m_i)d", record, itemId, "ses(sio)nId"), sessionId);
        FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
    }

    /**
     * Video shows also ignore the counter, and unlike the other reports they carry no session id.
     */
    public static void reportVideoShow(String anchorUid, String itemId) {
        EventRecord record = new EventRecord(AppHelper.removeMarkers("vid(eo_)flo*w"));
        TextHelpers.putPair("vid(eo_)sho*w", record, AppHelper.removeMarkers("sub(_ty)pe"), "anc(hor)_ui*d", anchorUid);
        record.putParam(AppHelper.removeMarkers("ite(m_i)d"), itemId);
        FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
        Logger.INSTANCE.d(AppHelper.removeMarkers("dq-(Vid)eoS*tat+icH,elp-er"),
                AppHelper.removeMarkers("rep(ort)Vid*eoS+how,,an-cho.rUi/d=") + anchorUid + "," + itemId);
    }
}
