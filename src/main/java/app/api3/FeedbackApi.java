/*
 * Declares two form-encoded Retrofit suspend endpoints tagged ServiceType.Feedback: one posts
 * feedback text and the other posts a temporary file name.
 */
package app.api3;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.FeedbackModel;

import retrofit2.http.POST;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import kotlin.coroutines.Continuation;

@ServiceBinding(service = ServiceType.Feedback)
public interface FeedbackApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segments of the base URL. The same holds for uploadTempFile.
     */
    @POST("/api/feedback/feedback/add_feedback")
    @FormUrlEncoded
    Object addFeedback(@Field("msg") String str, @Field("ext_content") String str2, @Field("whatsappid") String str3, Continuation<? super BaseResponse<FeedbackModel>> continuation);

    @FormUrlEncoded
    @POST("/sapi/media/mw/upload_tmp")
    Object uploadTempFile(@Field("filename") String str, Continuation<? super BaseResponse<CheckUpload>> continuation);
}
