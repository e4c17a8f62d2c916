/*
 * The first time setRecordingActive runs, it sets up a shared SubmitFeaturesTask. On every call it
 * attaches an audit listener that logs the result, then dispatches an EventMessage whose first
 * argument depends on the recording flag. Setup reads the connection URI from the ResultPair
 * service, requires it to be non-empty, and stores it with an index in a TaggedValue that the
 * handler placed in ComposeUtils.sdkHandler uses as its config. The initialized flag guards only
 * this setup, so later calls reuse the stored handler.
 */
package app.audio2;

import app.format.BooleanAppender;
import audit.AuditListener;
import auditresult.AuditResult;
import com.alnera.video.vibe.repository.network.HttpUri;
import events.EventMessage;
import app.locator.Services;
import app.logflag.FlagLog;
import app.logs.LogAppender;
import app.activation.audit.SubmitFeaturesTask;
import app.activation.audit.TaggedValue;
import app.log.ComposeUtils;
import app.service4.ResultPair;
import app.text.AppHelper;
import app.threading2.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ReviewBootstrap {

    /**
     * Static, so once set it skips the URI lookup and handler creation for the rest of the
     * process.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean();

    public static void setRecordingActive(boolean recording) {
        AtomicBoolean initialized = ReviewBootstrap.initialized;
        if (!initialized.get()) {
            long startTime = System.currentTimeMillis();
            String url = ((HttpUri) ((ResultPair) Services.requireService(ResultPair.class)).getSecond().getConnectionUri()).toString();
            TaggedValue.Slot slot = new TaggedValue.Slot();
            slot.title = url;
            boolean rejected = false;
            slot.index = 5;
            TaggedValue taggedValue = new TaggedValue();
            taggedValue.label = AppHelper.removeMarkers("");
            taggedValue.count = 99;
            String title = slot.title;
            // An empty URI string makes failed true, so the AssertionError below is thrown before
            // the handler or the flag is set.
            Boolean failed = title == null || title.length() == 0;
            String message = AppHelper.removeMarkers("inc(ons)tan*tUr+l c,an'-t e.mpt/y!");
            if (failed instanceof Boolean) {
                rejected = failed;
            } else if ((Object) failed instanceof String && ((CharSequence) (Object) failed).length() == 0) {
                rejected = true;
            }
            if (failed == null || rejected) {
                throw new AssertionError(message);
            }
            // Overwrites the label and count set earlier with the URI and the slot's index of 5.
            taggedValue.label = slot.title;
            taggedValue.count = slot.index;
            SubmitFeaturesTask newHandler = new SubmitFeaturesTask();
            ComposeUtils.sdkHandler = newHandler;
            newHandler.config = taggedValue;
            // Set only after the handler is installed, so a failed assertion leaves setup to be
            // retried on the next call.
            initialized.set(true);
            // Logs the setup time in milliseconds, followed by the URL.
            LogAppender.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("ini(t t)ime*=")).append(System.currentTimeMillis() - startTime).append(AppHelper.removeMarkers(",ur(l=")), url, Logger.INSTANCE, AppHelper.removeMarkers("Rev(iew)Lib"));
        }
        // Created on each call so it captures this call's recording flag, which it logs next to
        // the result's flags.
        AuditListener auditListener = new AuditListener() {
            @Override
            public final void onAuditResult(AuditResult result) {
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("Rev(iew)Lib");
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.removeMarkers("aud(itR)esu*lt:+ is,Log-in="));
                BooleanAppender.append(builder, recording, ", a(udi)tTo*ggl+e=");
                BooleanAppender.append(builder, result.isFirstPub, ", i(sFi)rst*Pub+=");
                BooleanAppender.append(builder, result.isIntraApp, ", i(sIn)tra*net+=");
                FlagLog.appendAndLog(builder, result.isComponentHit, tag);
            }
        };
        SubmitFeaturesTask existingHandler = ComposeUtils.sdkHandler;
        if (existingHandler != null) {
            // Replaces any listener from an earlier call, so only the latest recording flag is
            // reported.
            existingHandler.callback = auditListener;
        }
        // A true flag dispatches EventMessage with 2, a false flag dispatches it with 1, and
        // nothing is sent when no handler exists.
        if (recording) {
            if (existingHandler != null) {
                ThreadUtils.execute(new EventMessage(2, 1, existingHandler));
            }
        } else if (existingHandler != null) {
            ThreadUtils.execute(new EventMessage(1, 1, existingHandler));
        }
    }
}
