/*
 * Declares the Retrofit endpoints tagged ServiceType.Call for call handling: verifying a
 * connection, reporting how a session or an unanswered attempt ended, recalling, and fetching or
 * consuming fake videos. Report methods send timing and reason values as form fields. The two
 * fake-video methods take a prebuilt FormBody and return a Flow rather than suspending.
 */
package app.api3;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

import com.alnera.video.vibe.lib_commons.model.CallData;
import com.alnera.video.vibe.lib_commons.model.CallReportData;
import com.alnera.video.vibe.lib_commons.model.FakeVideoData;
import com.alnera.video.vibe.lib_commons.model.FakeVideoTimes;
import com.alnera.video.vibe.lib_commons.model.RandomMatchAnchorData;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

import kotlinx.coroutines.flow.Flow;

import okhttp3.FormBody;
import kotlin.coroutines.Continuation;

@ServiceBinding(service = ServiceType.Call)
public interface CallApi {
    /**
     * The long and int fields (session_begin, session_end, now_time, secs and end_reason) are
     * always sent as decimal text. Only the String fields, such as face_reports, disappear from
     * the form when null.
     */
    @POST("connection/connection_report")
    @FormUrlEncoded
    Object reportConnection(@Field("session_status") String str, @Field("session_begin") long j, @Field("session_end") long j2, @Field("secs") int i, @Field("now_time") long j3, @Field("channel_id") String str2, @Field("end_reason") int i2, @Field("target_uid") String str3, @Field("face_reports") String str4, Continuation<? super BaseResponse<CallReportData>> continuation);

    @POST("experience_call/get_anchor")
    Object getExperienceAnchor(@Body FormBody formBody, Continuation<? super BaseResponse<RandomMatchAnchorData>> continuation);

    /**
     * Seventeen positional fields, sixteen of them Strings, so the argument order must match the
     * annotations exactly. is_experience_call_v2 is a boxed Integer: null omits the field
     * entirely, while 0 sends "0".
     */
    @POST("connection/connection_verify")
    @FormUrlEncoded
    Object verifyConnection(@Field("call_uid") String str, @Field("called_uid") String str2, @Field("connect_type") String str3, @Field("channel_id") String str4, @Field("scene") String str5, @Field("video_url") String str6, @Field("from") String str7, @Field("call_from") String str8, @Field("call_tag_id") String str9, @Field("meet_match_tag") String str10, @Field("is_experience_call_v2") Integer num, @Field("cou_code") String str11, @Field("direct_from") String str12, @Field("private_room_call_id") String str13, @Field("reco_anchor_tag") String str14, @Field("from_tab") String str15, @Field("anc_lans") String str16, Continuation<? super BaseResponse<CallData>> continuation);

    @POST("connection/recall")
    @FormUrlEncoded
    Object recallCall(@Field("scene") String str, @Field("target_uid") String str2, Continuation<? super BaseResponse<Void>> continuation);

    @FormUrlEncoded
    @POST("connection/fake_call_report")
    Object reportFakeCall(@Field("action") String str, @Field("channel_id") String str2, @Field("target_uid") String str3, @Field("secs") int i, @Field("event") String str4, Continuation<? super BaseResponse<Void>> continuation);

    /**
     * is_live is a boolean and goes out as true or false. wait_secs, end_reason and answered are
     * ints, so each of them is always present in the form.
     */
    @FormUrlEncoded
    @POST("connection/not_answered")
    Object reportNotAnswered(@Field("action") String str, @Field("wait_secs") int i, @Field("channel_id") String str2, @Field("end_reason") int i2, @Field("answered") int i3, @Field("target_uid") String str3, @Field("connect_type") String str4, @Field("scene") String str5, @Field("is_live") boolean z, @Field("match_id") String str6, Continuation<? super BaseResponse<Void>> continuation);

    @POST("special_sub_rel/consume_fake_video")
    Flow<FakeVideoTimes> consumeFakeVideo(@Body FormBody formBody);

    @POST("special_sub_rel/get_fake_videos")
    Flow<FakeVideoData> getFakeVideos(@Body FormBody formBody);
}
