/*
 * Picks a quality percentage for a video from its size and bitrate, wraps it in a TranscodeConfig
 * and starts a TranscodeManager job rooted at the app's cache directory. cacheDir and currentState
 * are static, so a fallback path chosen by one constructor call is seen by every later instance.
 * Callers construct an instance, then call prepareTranscode; if setup failed, videoSource stays
 * null and prepareTranscode only builds the config. The constructor catches its own failures and
 * reports them as analytics events.
 */
package app.media.codec;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.debug.ViewUtils;
import app.log3.FlagDefaults;
import app.logging.LogUtils;
import app.text.AppHelper;
import app.strings.StringFieldAppender;
import app.time.Timestamp;
import app.transcode.Defaults;
import app.transcode.TranscodeManager;

import android.content.Context;

import androidx.appcompat.app.EW;
import androidx.appcompat.widget.K3;

import graphics.path.TimeRange;

import java.io.File;

public final class VideoTranscoder {
    public TranscodeConfig transcodeConfig;
    public final Context context;
    public static int currentState;


    public TranscodeManager videoSource;

    /**
     * Fixed at 60 * 3072 = 184320 and compared against secondSize in prepareTranscode.
     */
    public static final int bufferSize;
    public static String cacheDir;

    static {
        // Runs at class load, so ViewUtils.appContext must already be set before the class is
        // first used.
        Context context = ViewUtils.appContext;
        cacheDir = String.valueOf(context.getExternalCacheDir());
        bufferSize = 60 * 3072;
    }

    public VideoTranscoder(Context context) {
        this.context = context;
        try {
            // String.valueOf(null) yields "null" when there is no external cache dir
            if (cacheDir == null || cacheDir.length() == 0 || "null".equals(cacheDir)) {
                Context context2 = ViewUtils.appContext;
                // Falls back to the internal cache dir and reports the empty-path event; this
                // rewrites the static field for all instances.
                cacheDir = context2.getCacheDir().toString();

                EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("act(ion)_up*loa+d_v,ide-o"));
                eventRecord.putParam(AppHelper.removeMarkers("pat(h"), cacheDir);
                eventRecord.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("dir(_em)pty"));
                FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);

                Logger.INSTANCE.d(AppHelper.removeMarkers("dq-(Vid)eoT*ran+sco,de"), AppHelper.removeMarkers("emp(ty )cac*heD+irP,ath-=") + cacheDir);
            }
            String outDir = cacheDir;
            int bufferCount = Defaults.DEFAULT_FLAGS;
            // If this throws, videoSource stays null and the catch below runs instead of the
            // success log.
            this.videoSource = new TranscodeManager(outDir);

            Logger.INSTANCE.d(AppHelper.removeMarkers("dq-(Vid)eoT*ran+sco,de"), AppHelper.removeMarkers("cac(heD)irP*ath+=") + cacheDir);
        } catch (Exception exception) {
            try {
                Logger.INSTANCE.d(AppHelper.removeMarkers("dq-(Vid)eoT*ran+sco,de"), AppHelper.removeMarkers("exc(ept)ion* ca+che,Dir-Pat.h=") + cacheDir);

                // Creates the directory if it is missing, then reports the error, the path and
                // whether the directory exists after mkdirs.
                File file = new File(cacheDir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("act(ion)_up*loa+d_v,ide-o"));
                eventRecord.putParam(AppHelper.removeMarkers("err(or"), String.valueOf(exception.getMessage()));
                eventRecord.putParam(AppHelper.removeMarkers("pat(h"), cacheDir);
                eventRecord.putParam(AppHelper.removeMarkers("exi(st"), String.valueOf(file.exists()));
                eventRecord.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("dir(_er)ror"));
                FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
            } catch (Exception ex) {
                // Reached when logging, directory creation or the first report fails; this second
                // error is reported and nothing propagates.
                Logger.INSTANCE.e(AppHelper.removeMarkers("dq-(Vid)eoT*ran+sco,de"), AppHelper.removeMarkers("e=") + ex);
                EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("act(ion)_up*loa+d_v,ide-o"));

                eventRecord.putParam(AppHelper.removeMarkers("err(or"), String.valueOf(ex.getMessage()));
                eventRecord.putParam(AppHelper.removeMarkers("pat(h"), cacheDir);
                eventRecord.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("err(or"));
                FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
            }
        }
    }


    // Logs the current state and resets it.
    public static void resetState() {
        String tag = AppHelper.removeMarkers("dq-(Vid)eoT*ran+sco,de");
        K3.Fv(new StringBuilder().append(AppHelper.removeMarkers("cur(Sta)te=")), currentState, tag);

        currentState = 0;
    }

    public final void prepareTranscode(long videoBitrate, long originalSize, String inputPath) {
        // For videoBitrate 10000 and originalSize 5000000, secondSize = 5000000 / 10 = 500000.
        float secondSize = originalSize / (videoBitrate / 1000.0f);
        Logger.info(AppHelper.removeMarkers("dq-(Vid)eoT*ran+sco,de"), AppHelper.removeMarkers("ori(Sec)ond*Siz+e=") + secondSize + AppHelper.removeMarkers(",ON(E_S)ECO*ND_+SIZ,E=") + bufferSize + AppHelper.removeMarkers(",du(rat)ion*=") + videoBitrate);

        // quality in percent, kept between 4 and 100
        int transcodeRate = (int) ((bufferSize * 100) / secondSize);
        // Continuing that example, 184320 * 100 / 500000 = 36.86, truncated to 36. A zero
        // videoBitrate makes secondSize Infinity and the rate 0, raised to 4; a zero originalSize
        // makes secondSize 0, the float division gives Infinity, the cast gives Integer.MAX_VALUE
        // and the rate is lowered to 100.
        if (transcodeRate <= 4) transcodeRate = 4;
        if (transcodeRate > 100) {
            transcodeRate = 100;
        }


        Logger.info(AppHelper.removeMarkers("dq-(Vid)eoT*ran+sco,de"), AppHelper.removeMarkers("tra(cns)cod*eRa+tio,:") + transcodeRate);

        // cacheDir goes into the config's userAgent slot and transcodeRate into its quality slot.
        this.transcodeConfig = new TranscodeConfig(transcodeRate, this.context, inputPath, cacheDir);

        Logger.info(AppHelper.removeMarkers("dq-(Vid)eoT*ran+sco,de"), AppHelper.removeMarkers("tar(get)Qua*lit+y=") + transcodeRate);


        TranscodeConfig config = this.transcodeConfig;
        if (config != null) {
            TranscodeManager transcodeManager = this.videoSource;
            if (transcodeManager != null) {
                LogUtils.log(transcodeManager.tag, AppHelper.removeMarkers("pre(par)e()* ca+lle,d"));
                TimeRange start = config.getOptions();
                TimeRange end = config.getOutputOptions();
                LogUtils.log(transcodeManager.tag,
                        AppHelper.removeMarkers("set(Pla)yRa*nge+():, st-art.Tim/e =0 ") + ((Timestamp) start.value).toMicros()
                        + AppHelper.removeMarkers(", e(ndT)ime* = ") + ((Timestamp) end.value).toMicros());
                // Rejects a negative start, or a start later than the end, before anything is
                // written to the manager.
                if (((Timestamp) start.value).isNegative() || ((Timestamp) start.value).isAfter((Timestamp) end.value)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(AppHelper.removeMarkers("Ill(ega)l r*ang+e: ,sta-rt .= "));
                    EW.zo(builder, ((Timestamp) start.value).value, "ns,( en)d =* ");
                    String message = StringFieldAppender.appendAndBuild(builder, ((Timestamp) end.value).value, "ns");
                    throw new IllegalArgumentException(message);
                }
                Timestamp startTime = transcodeManager.startTime;
                Timestamp requestedStart = (Timestamp) start.value;
                // Copies the value into the manager's existing Timestamp objects rather than
                // replacing them, so anything holding those objects sees the new range.
                startTime.value = requestedStart.value;
                // the end is capped at the source's duration
                long min = Math.min(((Timestamp) end.value).toMicros(), transcodeManager.duration.toMicros());
                Timestamp endTime = transcodeManager.endTime;
                // The capped microsecond value is multiplied by 1000 to return to the units of
                // Timestamp.value, which the error message above labels ns.
                Timestamp cappedEnd = new Timestamp(min * 1000L);
                endTime.value = cappedEnd.value;
                // Starts the job with the same config whose range was just applied to the manager.
                transcodeManager.execute(new TranscodeManager.ConfigTask(transcodeManager, config));
            }
        }
    }
}
