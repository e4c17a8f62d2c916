/*
 * Declares Retrofit form-encoded POST calls whose full target URL is passed on each call:
 * submitting feedback, reporting a task's status with or without an info field, and sending a file
 * name for upload. Each method is suspend-style: it takes a Continuation that receives a Result2
 * of the response model, and it returns Object so that it can signal suspension.
 * FeedbackApiDefaults wraps submitFeedback and fills its optional fields from a bit mask.
 */
package app.feedback;

import com.alnera.lib.gartatia.model.FeedbackEntry;
import com.alnera.lib.gartatia.model.UploadData;

import kotlin.coroutines.Continuation;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import app.result2.Result2;
import app.text.StringDecoder.AppHelper;

public interface FeedbackApi {

    @POST
    @FormUrlEncoded
    Object submitFeedback(@Url String url, @Field("ext_content") String extContent, @Field("msg") String msg, @Field("for_apm") String forApm, @Field("feedback_id") String feedbackId, Continuation<? super Result2<FeedbackEntry>> continuation);

    @POST
    @FormUrlEncoded
    Object updateTaskStatus(@Url String url, @Field("task_id") String taskId, @Field("status") String status, @Field("info") String info, Continuation<? super Result2<Object>> continuation);

    /**
     * The same report without info, as the log retrieval upload sends it.
     */
    @POST
    @FormUrlEncoded
    Object updateTaskStatus(@Url String url, @Field("task_id") String taskId, @Field("status") String status, Continuation<? super Result2<FeedbackEntry>> continuation);

    @POST
    @FormUrlEncoded
    Object uploadFile(@Url String url, @Field("filename") String filename, Continuation<? super Result2<UploadData>> continuation);

    public final class FeedbackApiDefaults {
        // Bit 8 of the mask selects the default forApm, bit 16 the default feedback id
        public static Object submitFeedbackWithDefaults(FeedbackApi feedbackApi, String url, String extContent, String msg, String feedbackId, Continuation continuation, int defaultsMask) {
            String forApm;
            String value = "1";
            // forApm has no caller parameter: with mask bit 8 set it comes from the literal run
            // through removeMarkers, and otherwise it is sent as null.
            if ((defaultsMask & 8) != 0) {
                value = AppHelper.removeMarkers(value);
                forApm = value;
            } else {
                forApm = null;
            }
            // With 16 set, the caller's feedbackId is ignored; for example, mask 24 replaces both
            // fields, while mask 0 sends a null forApm and the caller's id.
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
