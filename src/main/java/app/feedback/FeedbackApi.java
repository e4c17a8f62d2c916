package app.feedback;

import com.alnera.lib.gartatia.model.FeedbackEntry;
import com.alnera.lib.gartatia.model.UploadData;

import kotlin.coroutines.Continuation;
import app.http.annotation.Headers2;
import app.http.annotation.Path2;
import app.http.annotation.Query;
import app.http.annotation.Suspend;
import app.result2.Result2;
import app.text.StringDecoder.AppHelper;

/**
 * Suspend-style calls. Each takes its target URL as a path parameter and delivers its result
 * through the continuation.
 */
public interface FeedbackApi {

    @Headers2
    @Suspend
    Object submitFeedback(@Path2 String url, @Query("ext_content") String extContent, @Query("msg") String msg, @Query("for_apm") String forApm, @Query("feedback_id") String feedbackId, Continuation<? super Result2<FeedbackEntry>> continuation);

    @Headers2
    @Suspend
    Object updateTaskStatus(@Path2 String url, @Query("task_id") String taskId, @Query("status") String status, @Query("info") String info, Continuation<? super Result2<Object>> continuation);

    @Headers2
    @Suspend
    Object uploadFile(@Path2 String url, @Query("filename") String filename, Continuation<? super Result2<UploadData>> continuation);

    public final class FeedbackApiDefaults {
        // Bit 8 of the mask selects the default forApm, bit 16 the default feedback id
        public static Object submitFeedbackWithDefaults(FeedbackApi feedbackApi, String url, String extContent, String msg, String feedbackId, Continuation continuation, int defaultsMask) {
            String forApm;
            String value = "1";
            // When bit 8 is clear, forApm is sent as null rather than the default.
            if ((defaultsMask & 8) != 0) {
                value = AppHelper.removeMarkers(value);
                forApm = value;
            } else {
                forApm = null;
            }
            // When bit 16 is set, the caller's feedbackId is ignored. For example, mask 24 applies
            // both defaults.
            if ((defaultsMask & 16) != 0) {
                String defaultId = "-1";
                defaultId = AppHelper.removeMarkers(defaultId);
                value = defaultId;
            } else {
                value = feedbackId;
            }
            return feedbackApi.submitFeedback(url, extContent, msg, forApm, value, continuation);
        }
    }
}
