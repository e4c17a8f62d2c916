package app.api3;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.FeedbackModel;

import k8s.SH;
import k8s.iq;
import k8s.n0;

@ServiceBinding(service = ServiceType.Feedback)
public interface FeedbackApi {
    /**
     * Both paths here begin with a slash, unlike the paths in the other interfaces.
     */
    @SH("/api/feedback/feedback/add_feedback")
    @n0
    Object addFeedback(@iq("msg") String str, @iq("ext_content") String str2, @iq("whatsappid") String str3, gSL.is_2<? super BaseResponse<FeedbackModel>> continuation);

    /**
     * Returns the same CheckUpload model as the uploads in AssetsApi2. The only field is filename.
     */
    @n0
    @SH("/sapi/media/mw/upload_tmp")
    Object uploadTempFile(@iq("filename") String str, gSL.is_2<? super BaseResponse<CheckUpload>> continuation);
}
