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
     * session_begin, session_end and now_time are adjacent longs and secs is an int, so a swapped
     * timestamp compiles silently. Units are set by the caller.
     */
    @SH("connection/connection_report")
    @FormUrlEncoded
    Object reportConnection(@iq("session_status") String str, @iq("session_begin") long j, @iq("session_end") long j2, @iq("secs") int i, @iq("now_time") long j3, @iq("channel_id") String str2, @iq("end_reason") int i2, @iq("target_uid") String str3, @iq("face_reports") String str4, Continuation<? super BaseResponse<CallReportData>> continuation);

    @SH("experience_call/get_anchor")
    Object getExperienceAnchor(@Body FormBody formBody, Continuation<? super BaseResponse<RandomMatchAnchorData>> continuation);

    /**
     * Sixteen String fields in one signature make argument order the only safeguard.
     * is_experience_call_v2 is a boxed Integer, so callers may pass null.
     */
    @SH("connection/connection_verify")
    @FormUrlEncoded
    Object verifyConnection(@iq("call_uid") String str, @iq("called_uid") String str2, @iq("connect_type") String str3, @iq("channel_id") String str4, @iq("scene") String str5, @iq("video_url") String str6, @iq("from") String str7, @iq("call_from") String str8, @iq("call_tag_id") String str9, @iq("meet_match_tag") String str10, @iq("is_experience_call_v2") Integer num, @iq("cou_code") String str11, @iq("direct_from") String str12, @iq("private_room_call_id") String str13, @iq("reco_anchor_tag") String str14, @iq("from_tab") String str15, @iq("anc_lans") String str16, Continuation<? super BaseResponse<CallData>> continuation);

    @SH("connection/recall")
    @FormUrlEncoded
    Object recallCall(@iq("scene") String str, @iq("target_uid") String str2, Continuation<? super BaseResponse<Void>> continuation);

    @FormUrlEncoded
    @SH("connection/fake_call_report")
    Object reportFakeCall(@iq("action") String str, @iq("channel_id") String str2, @iq("target_uid") String str3, @iq("secs") int i, @iq("event") String str4, Continuation<? super BaseResponse<Void>> continuation);

    /**
     * end_reason and answered are ints while is_live is a boolean, so each flag keeps its own type
     * on the wire.
     */
    @FormUrlEncoded
    @SH("connection/not_answered")
    Object reportNotAnswered(@iq("action") String str, @iq("wait_secs") int i, @iq("channel_id") String str2, @iq("end_reason") int i2, @iq("answered") int i3, @iq("target_uid") String str3, @iq("connect_type") String str4, @iq("scene") String str5, @iq("is_live") boolean z, @iq("match_id") String str6, Continuation<? super BaseResponse<Void>> continuation);

    /**
     * Both fake-video calls take a FormBody and return a Flow with no continuation.
     */
    @SH("special_sub_rel/consume_fake_video")
    Flow<FakeVideoTimes> consumeFakeVideo(@Body FormBody formBody);

    @SH("special_sub_rel/get_fake_videos")
    Flow<FakeVideoData> getFakeVideos(@Body FormBody formBody);
}
