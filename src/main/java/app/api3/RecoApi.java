package app.api3;

import com.alnera.video.vibe.lib_commons.model.GreetingData;
import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.SpeechGroup;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;

import java.util.ArrayList;
import java.util.LinkedList;

import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.net4.ServiceBinding;
import app.net4.ServiceType;
import okhttp3.FormBody;

/**
 * Every method here goes to the Reco service binding, including the live/ routes, so moving a
 * live/ method out changes which service it reaches.
 */
@ServiceBinding(service = ServiceType.Reco)
public interface RecoApi {
    /**
     * Takes a caller-built form body rather than single fields, so the caller decides every field
     * sent on this route.
     */
    @k8s.SH("reco/speech_group")
    Object getSpeechGroup(@k8s.iZ FormBody formBody, gSL.is_2<? super BaseResponse<SpeechGroup>> continuation);

    /**
     * The payload is a LinkedList, unlike the ArrayList results elsewhere, so callers expecting
     * indexed lists must convert.
     */
    @k8s.SH("reco/photo_switch")
    Object getPhotoSwitch(@k8s.iZ FormBody formBody, gSL.is_2<? super BaseResponse<LinkedList<UserInfo>>> continuation);

    @k8s.SH("reco/videos")
    @k8s.n0
    Object getRecoVideos(@k8s.iq("page") int page, gSL.is_2<? super BaseResponse<ArrayList<RecoVideoEntity>>> continuation);

    /**
     * The req_id is a long, and the same kind of value is passed to all the paging routes.
     */
    @k8s.SH("live/list_voice_room_paging")
    @k8s.n0
    Object listVoiceRoomPaging(@k8s.iq("page") int page, @k8s.iq("req_id") long reqId, gSL.is_2<? super BaseResponse<RefreshInfo<UserInfo>>> continuation);

    @k8s.SH("live/list_live_feed")
    @k8s.n0
    Object listLiveFeed(@k8s.iq("page") int page, @k8s.iq("first_live_id") String firstLiveId, @k8s.iq("first_source") String firstSource, @k8s.iq("session_id") String sessionId, gSL.is_2<? super BaseResponse<RefreshInfo<UserInfo>>> continuation);

    /**
     * Nine fields all travel as separate arguments, so callers must keep their order exactly as
     * declared.
     */
    @k8s.SH("live/tag_video_room_paging")
    @k8s.n0
    Object listTagVideoRoomPaging(@k8s.iq("page") int page, @k8s.iq("page_size") int pageSize, @k8s.iq("from") String from, @k8s.iq("purpose") String purpose, @k8s.iq("interests") String interests, @k8s.iq("req_type") String reqType, @k8s.iq("live_tag_param") String liveTagParam, @k8s.iq("first_anchor_uid") String firstAnchorUid, @k8s.iq("req_id") long reqId, gSL.is_2<? super BaseResponse<RefreshInfo<UserInfo>>> continuation);

    /**
     * Same shape as getGreetingFit, differing only in route, so the two are easy to swap by
     * mistake.
     */
    @k8s.SH("reco/greeting_cou")
    @k8s.n0
    Object getGreetingCounts(@k8s.iq("gender") String gender, gSL.is_2<? super BaseResponse<GreetingData>> continuation);

    @k8s.SH("reco/photo_wall_mix")
    @k8s.n0
    Object getPhotoWallMix(@k8s.iq("page") int page, @k8s.iq("page_size") int pageSize, @k8s.iq("from") String from, @k8s.iq("purpose") String purpose, @k8s.iq("interests") String interests, @k8s.iq("req_type") String reqType, @k8s.iq("req_id") long reqId, gSL.is_2<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    @k8s.SH("reco/photo_wall_live_mix")
    @k8s.n0
    Object getPhotoWallLiveMix(@k8s.iq("page") int page, @k8s.iq("page_size") int pageSize, @k8s.iq("from") String from, @k8s.iq("purpose") String purpose, @k8s.iq("interests") String interests, @k8s.iq("req_type") String reqType, @k8s.iq("req_id") long reqId, gSL.is_2<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    @k8s.SH("live/list_game_room_paging")
    @k8s.n0
    Object listGameRoomPaging(@k8s.iq("page") int page, @k8s.iq("req_id") long reqId, gSL.is_2<? super BaseResponse<RefreshInfo<UserInfo>>> continuation);

    /**
     * Lets callers ask for the photo switch without building a form body themselves.
     */
    public static final class RecoPhotoSwitchHelper {
        public static Object getPhotoSwitchDefault(RecoApi recoApi, gSL.is_2 continuation) {
            // Every call through this helper sends the shared empty form body, so no fields reach
            // the server.
            return recoApi.getPhotoSwitch(EmptyFormBody.getEmptyFormBody(), continuation);
        }
    }

    /**
     * Here option comes before cou_code and lan_code, with req_id last. Mixing up the string
     * arguments would still compile.
     */
    @k8s.SH("reco/photo_wall_ww_real")
    @k8s.n0
    Object getPhotoWallWwReal(@k8s.iq("page") int page, @k8s.iq("page_size") int pageSize, @k8s.iq("from") String from, @k8s.iq("purpose") String purpose, @k8s.iq("interests") String interests, @k8s.iq("req_type") String reqType, @k8s.iq("option") int option, @k8s.iq("cou_code") String couCode, @k8s.iq("lan_code") String lanCode, @k8s.iq("reco_anchor_tag") String recoAnchorTag, @k8s.iq("req_id") long reqId, gSL.is_2<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    /**
     * The uids and fields values are single strings, so callers must build any list into one value
     * themselves.
     */
    @k8s.SH("user/info_list")
    @k8s.n0
    Object getUserInfoList(@k8s.iq("uids") String uids, @k8s.iq("fields") String fields, gSL.is_2<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    @k8s.SH("reco/near_by")
    @k8s.n0
    Object getNearbyUsers(@k8s.iq("page") int page, @k8s.iq("uid") String uid, gSL.is_2<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    @k8s.SH("live/list_live_room_following")
    @k8s.n0
    Object listLiveRoomFollowing(@k8s.iq("req_id") long reqId, gSL.is_2<? super BaseResponse<RefreshInfo<UserInfo>>> continuation);

    @k8s.SH("reco/greeting_fit")
    @k8s.n0
    Object getGreetingFit(@k8s.iq("gender") String gender, gSL.is_2<? super BaseResponse<GreetingData>> continuation);

    @k8s.SH("reco/nearby_cou")
    @k8s.n0
    Object getNearbyCouUsers(@k8s.iq("page") int page, @k8s.iq("uid") String uid, gSL.is_2<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    /**
     * Here req_id sits before option, cou_code and lan_code, unlike getPhotoWallWwReal, so
     * adjacent long and int arguments are easy to misplace.
     */
    @k8s.SH("live/list_video_room_paging")
    @k8s.n0
    Object listVideoRoomPaging(@k8s.iq("page") int page, @k8s.iq("page_size") int pageSize, @k8s.iq("from") String from, @k8s.iq("purpose") String purpose, @k8s.iq("interests") String interests, @k8s.iq("req_type") String reqType, @k8s.iq("sub_tab") String subTab, @k8s.iq("req_id") long reqId, @k8s.iq("option") int option, @k8s.iq("cou_code") String couCode, @k8s.iq("lan_code") String lanCode, gSL.is_2<? super BaseResponse<RefreshInfo<UserInfo>>> continuation);
}
