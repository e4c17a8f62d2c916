/*
 * Builds upload service URLs from a static UploadServiceConfig and runs two suspending uploads.
 * config must be assigned before any URL getter or uploadFeedback runs, because all of them go
 * through getBaseUrl. uploadFile moves its work onto the IO dispatcher. uploadFeedback is a
 * hand-written coroutine state machine that calls FeedbackApi, reports the outcome through
 * EventTracker and returns the response URL or a fallback string.
 */
package app.upload;

import app.core3.AppBootstrap;

import app.detect.EventTracker;

import app.feedback.FeedbackApi;

import app.feedback.FeedbackApiFactory;

import app.result2.Result2;

import app.text.AppHelper;

import com.alnera.lib.gartatia.model.UploadData;

import kotlinx.coroutines.Dispatchers;

import java.io.File;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;

public final class UploadFileUtil {
    // region Members

    public static UploadServiceConfig config;

    public static final UploadFileUtil INSTANCE = new UploadFileUtil();

    public static final String LOG_TAG = "GE#".concat(AppHelper.removeMarkers("Upl(oad)Fil*eUt+il"));

    // endregion

    // region Methods

    public static String getBaseUrl() {
        // Throws NullPointerException if config has not been assigned, since the static field has
        // no initializer.
        String serviceHost = config.getServiceHost();
        // drop trailing '/' characters
        int end = serviceHost.length();
        // Walks end back past each trailing '/', so "host//" gives end 4 and "host"; a host made
        // only of slashes becomes empty.
        while (end > 0 && serviceHost.charAt(end - 1) == '/') {
            end--;
        }
        return serviceHost.substring(0, end);
    }

    /**
     * This and getReportUrl each append one configured path, feedback and upload respectively, to
     * the trimmed base.
     */
    public static String getUploadUrl() {
        return AppBootstrap.concat(getBaseUrl(), config.getFeedbackPath());
    }

    public static String getReportUrl() {
        return AppBootstrap.concat(getBaseUrl(), config.getUploadPath());
    }

    /**
     * Only bits 8, 16 and 32 of i are read: for example i = 24 replaces pkg and version with the
     * AppHelper fallback while keyId is kept.
     */
    public static Object uploadFile(File file, String type, String name, String pkg, String version, String keyId, ContinuationImpl continuation, int i) {
        // set bits of i mark arguments left at their defaults
        if ((i & 8) != 0) {
            pkg = AppHelper.removeMarkers("");
        }
        if ((i & 16) != 0) {
            version = AppHelper.removeMarkers("");
        }
        if ((i & 32) != 0) {
            keyId = AppHelper.removeMarkers("");
        }
        // withContext runs the block on the IO dispatcher and suspends the caller until it
        // finishes, so the returned value is the block's result or COROUTINE_SUSPENDED; the block
        // takes the arguments in its own order.
        return BuildersKt.withContext(Dispatchers.getIO(), new FileUploadContinuation(file, version, keyId, pkg, name, type, null, null), continuation);
    }

    /**
     * Produces the uploaded file URL, or the AppHelper fallback string on any failure, after
     * reporting the outcome to EventTracker.
     */
    public final Object uploadFeedback(String docId, String type, String name, String key, String tag_id, Continuation<? super String> continuation) {
        // coroutine frame keeping the arguments across the suspension point
        final class UploadFeedbackContinuation extends ContinuationImpl {
            public String key;
            public String name;
            public String tagId;
            public Object result;
            /**
             * label 0 means not started and 1 means waiting for FeedbackApi.uploadFile; the sign
             * bit is set only while a resume is in progress.
             */
            public int label;
            public String documentId;
            public String type;

            public UploadFeedbackContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object o) {
                result = o;
                // Setting the sign bit marks this frame as being resumed, so the re-entry below
                // reuses it instead of wrapping it in a new frame.
                label |= Integer.MIN_VALUE;
                // Re-enters with null arguments; case 1 restores the real ones from this frame.
                return UploadFileUtil.this.uploadFeedback(null, null, null, null, null, this);
            }
        }
        UploadFeedbackContinuation uploadFeedbackContinuation;
        if (continuation instanceof UploadFeedbackContinuation
                && (((UploadFeedbackContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            uploadFeedbackContinuation = (UploadFeedbackContinuation) continuation;
            uploadFeedbackContinuation.label -= Integer.MIN_VALUE;
        } else {
            // A first call, or a caller continuation of this type that is not resuming, gets a
            // fresh frame with label 0.
            uploadFeedbackContinuation = new UploadFeedbackContinuation(continuation);
        }
        String docId2 = docId;
        String type2 = type;
        String name2 = name;
        String key2 = key;
        String tag_id2 = tag_id;
        Object callResult = uploadFeedbackContinuation.result;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Exception t = null;
        switch (uploadFeedbackContinuation.label) {
            case 0:
                ResultKt.throwOnFailure(callResult);
                try {
                    // The service path is a fixed prefix followed by type.
                    String path = "tmp/recycle/1m/client/upload/apm/feedback/" + type2;
                    // Any exception from obtaining the API or starting the call is caught below
                    // and ends as the failure report.
                    FeedbackApi feedbackApi = (FeedbackApi) FeedbackApiFactory.getOrCreate(getBaseUrl());
                    uploadFeedbackContinuation.documentId = docId2;
                    uploadFeedbackContinuation.type = type2;
                    uploadFeedbackContinuation.key = key2;
                    uploadFeedbackContinuation.name = name2;
                    uploadFeedbackContinuation.tagId = tag_id2;
                    // Arguments and label 1 must be stored before the call, because if it suspends
                    // this frame is all that survives until resumption.
                    uploadFeedbackContinuation.label = 1;
                    callResult = feedbackApi.uploadFile(docId2, path, uploadFeedbackContinuation);
                    if (callResult == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                } catch (Exception e) {
                    t = e;
                }
                break;
            case 1:
                tag_id2 = uploadFeedbackContinuation.tagId;
                name2 = uploadFeedbackContinuation.name;
                key2 = uploadFeedbackContinuation.key;
                type2 = uploadFeedbackContinuation.type;
                docId2 = uploadFeedbackContinuation.documentId;
                try {
                    // Rethrows a failure delivered on resumption so it is handled like a
                    // synchronous exception.
                    ResultKt.throwOnFailure(callResult);
                } catch (Exception e) {
                    t = e;
                }
                break;
            default:
                // Any other label means the frame was resumed in a state this method never sets.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // t is still null only when the call produced a value; that value is expected to be a
        // Result2, and a failed cast also falls into the catch.
        if (t == null) {
            try {
                Result2 resultResponse = (Result2) callResult;
                // Success reports tag_id2, type2, name2 and key2 with a result value distinct from
                // the failure branches.
                if (resultResponse.isSuccess()) {
                    String tag = EventTracker.TAG;
                    String key3 = AppHelper.removeMarkers("fl_(apm)_ge*t_u+plo,ad_-url._re/sul0t");
                    Pair[] pairArr = new Pair[5];
                    pairArr[0] = new Pair<>(AppHelper.removeMarkers("tag(_id"), tag_id2);
                    pairArr[1] = new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("1"));
                    pairArr[2] = new Pair<>(AppHelper.removeMarkers("ref(ere)r"), type2);
                    pairArr[3] = new Pair<>(AppHelper.removeMarkers("cmv(er"), name2);
                    pairArr[4] = new Pair<>(AppHelper.removeMarkers("pag(e_f)rom"), key2);
                    EventTracker.reportWithParams(key3, pairArr);
                    // A null payload yields the AppHelper fallback string instead of a URL.
                    UploadData data = (UploadData) resultResponse.getData();
                    if (data != null) {
                        return data.getUrl();
                    }
                    return AppHelper.removeMarkers("");
                }
                // An unsuccessful response adds two more pairs, the status and message converted
                // with String.valueOf.
                String tag = EventTracker.TAG;
                String key3 = AppHelper.removeMarkers("fl_(apm)_ge*t_u+plo,ad_-url._re/sul0t");
                Pair[] pairArr = new Pair[7];
                pairArr[0] = new Pair<>(AppHelper.removeMarkers("tag(_id"), tag_id2);
                pairArr[1] = new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0"));
                pairArr[2] = new Pair<>(AppHelper.removeMarkers("ref(ere)r"), type2);
                pairArr[3] = new Pair<>(AppHelper.removeMarkers("cmv(er"), name2);
                pairArr[4] = new Pair<>(AppHelper.removeMarkers("pag(e_f)rom"), key2);
                pairArr[5] = new Pair<>(AppHelper.removeMarkers("err(or_)cod*e"), String.valueOf(resultResponse.getStatus()));
                pairArr[6] = new Pair<>(AppHelper.removeMarkers("err(or_)mes*sag+e"), String.valueOf(resultResponse.getMsg()));
                EventTracker.reportWithParams(key3, pairArr);
                return AppHelper.removeMarkers("");
            } catch (Exception e) {
                t = e;
            }
        }
        // Reaching here means t is non-null: every path with t null returns above, so the report
        // and log always have an exception to describe.
        String tag = EventTracker.TAG;
        String key3 = AppHelper.removeMarkers("fl_(apm)_ge*t_u+plo,ad_-url._re/sul0t");
        Pair[] pairArr = new Pair[5];
        pairArr[0] = new Pair<>(AppHelper.removeMarkers("tag(_id"), tag_id2);
        pairArr[1] = new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0"));
        pairArr[2] = new Pair<>(AppHelper.removeMarkers("ref(ere)r"), type2);
        pairArr[3] = new Pair<>(AppHelper.removeMarkers("cmv(er"), name2);
        pairArr[4] = new Pair<>(AppHelper.removeMarkers("pag(e_f)rom"), key2);
        EventTracker.reportWithParams(key3, pairArr);
        String message = t.getMessage();
        Logger.INSTANCE.e(LOG_TAG, "getUploadLogUrl " + docId2 + " " + type2 + " e:" + message, t);
        return AppHelper.removeMarkers("");
    }

    // endregion
}
