/*
 * Declares the recommendation and live-room listing calls as Retrofit suspend functions, each
 * posting to a fixed path and delivering a BaseResponse through the trailing Continuation. Most
 * paged feeds take a page number plus a req_id; every live/ list wraps users in RefreshInfo, while
 * the photo-wall and nearby lists return plain ArrayLists. RecoPhotoSwitchHelper supplies the body
 * for getPhotoSwitch so callers can fetch it without building a form.
 */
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
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@ServiceBinding(service = ServiceType.Reco)
public interface RecoApi {
    @POST("reco/speech_group")
    Object getSpeechGroup(@Body FormBody formBody, Continuation<? super BaseResponse<SpeechGroup>> continuation);

    /**
     * The reply is a LinkedList rather than the ArrayList used by the other user lists.
     */
    @POST("reco/photo_switch")
    Object getPhotoSwitch(@Body FormBody formBody, Continuation<? super BaseResponse<LinkedList<UserInfo>>> continuation);

    @POST("reco/videos")
    @FormUrlEncoded
    Object getRecoVideos(@Field("page") int page, Continuation<? super BaseResponse<ArrayList<RecoVideoEntity>>> continuation);

    /**
     * Primitive int and long fields are always written into the form, so page and req_id can never
     * be left out, whereas Retrofit drops a String field passed as null.
     */
    @POST("live/list_voice_room_paging")
    @FormUrlEncoded
    Object listVoiceRoomPaging(@Field("page") int page, @Field("req_id") long reqId, Continuation<? super BaseResponse<RefreshInfo<UserInfo>>> continuation);

    /**
     * first_live_id, first_source and session_id are Strings, so any of them passed as null is
     * left out of the request instead of being sent empty.
     */
    @POST("live/list_live_feed")
    @FormUrlEncoded
    Object listLiveFeed(@Field("page") int page, @Field("first_live_id") String firstLiveId, @Field("first_source") String firstSource, @Field("session_id") String sessionId, Continuation<? super BaseResponse<RefreshInfo<UserInfo>>> continuation);

    /**
     * The nine form fields follow the parameter order; page_size is an int and so always sent,
     * while live_tag_param and first_anchor_uid vanish from the form when null.
     */
    @POST("live/tag_video_room_paging")
    @FormUrlEncoded
    Object listTagVideoRoomPaging(@Field("page") int page, @Field("page_size") int pageSize, @Field("from") String from, @Field("purpose") String purpose, @Field("interests") String interests, @Field("req_type") String reqType, @Field("live_tag_param") String liveTagParam, @Field("first_anchor_uid") String firstAnchorUid, @Field("req_id") long reqId, Continuation<? super BaseResponse<RefreshInfo<UserInfo>>> continuation);

    @POST("reco/greeting_cou")
    @FormUrlEncoded
    Object getGreetingCounts(@Field("gender") String gender, Continuation<? super BaseResponse<GreetingData>> continuation);

    /**
     * getPhotoWallMix and getPhotoWallLiveMix take identical fields and differ only in path, so a
     * caller can switch between them without changing the arguments.
     */
    @POST("reco/photo_wall_mix")
    @FormUrlEncoded
    Object getPhotoWallMix(@Field("page") int page, @Field("page_size") int pageSize, @Field("from") String from, @Field("purpose") String purpose, @Field("interests") String interests, @Field("req_type") String reqType, @Field("req_id") long reqId, Continuation<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    @POST("reco/photo_wall_live_mix")
    @FormUrlEncoded
    Object getPhotoWallLiveMix(@Field("page") int page, @Field("page_size") int pageSize, @Field("from") String from, @Field("purpose") String purpose, @Field("interests") String interests, @Field("req_type") String reqType, @Field("req_id") long reqId, Continuation<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    @POST("live/list_game_room_paging")
    @FormUrlEncoded
    Object listGameRoomPaging(@Field("page") int page, @Field("req_id") long reqId, Continuation<? super BaseResponse<RefreshInfo<UserInfo>>> continuation);

    public static final class RecoPhotoSwitchHelper {
        /**
         * Passes the body from EmptyFormBody.getEmptyFormBody() and forwards the raw Continuation,
         * so the result is whatever getPhotoSwitch returns.
         */
        public static Object getPhotoSwitchDefault(RecoApi recoApi, Continuation continuation) {
            return recoApi.getPhotoSwitch(EmptyFormBody.getEmptyFormBody(), continuation);
        }
    }

    /**
     * option is an int and always sent; cou_code, lan_code and reco_anchor_tag are Strings and are
     * omitted when null.
     */
    @POST("reco/photo_wall_ww_real")
    @FormUrlEncoded
    Object getPhotoWallWwReal(@Field("page") int page, @Field("page_size") int pageSize, @Field("from") String from, @Field("purpose") String purpose, @Field("interests") String interests, @Field("req_type") String reqType, @Field("option") int option, @Field("cou_code") String couCode, @Field("lan_code") String lanCode, @Field("reco_anchor_tag") String recoAnchorTag, @Field("req_id") long reqId, Continuation<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    /**
     * uids and fields are each sent as a single String, so any list of ids or field names must be
     * joined by the caller first.
     */
    @POST("user/info_list")
    @FormUrlEncoded
    Object getUserInfoList(@Field("uids") String uids, @Field("fields") String fields, Continuation<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    /**
     * getNearbyUsers and getNearbyCouUsers send the same page and uid fields to different paths
     * and share the ArrayList reply type.
     */
    @POST("reco/near_by")
    @FormUrlEncoded
    Object getNearbyUsers(@Field("page") int page, @Field("uid") String uid, Continuation<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    @POST("live/list_live_room_following")
    @FormUrlEncoded
    Object listLiveRoomFollowing(@Field("req_id") long reqId, Continuation<? super BaseResponse<RefreshInfo<UserInfo>>> continuation);

    @POST("reco/greeting_fit")
    @FormUrlEncoded
    Object getGreetingFit(@Field("gender") String gender, Continuation<? super BaseResponse<GreetingData>> continuation);

    @POST("reco/nearby_cou")
    @FormUrlEncoded
    Object getNearbyCouUsers(@Field("page") int page, @Field("uid") String uid, Continuation<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    /**
     * Eleven form fields, of which page, page_size, option and req_id are primitives and therefore
     * always present; the seven String fields are dropped when null.
     */
    @POST("live/list_video_room_paging")
    @FormUrlEncoded
    Object listVideoRoomPaging(@Field("page") int page, @Field("page_size") int pageSize, @Field("from") String from, @Field("purpose") String purpose, @Field("interests") String interests, @Field("req_type") String reqType, @Field("sub_tab") String subTab, @Field("req_id") long reqId, @Field("option") int option, @Field("cou_code") String couCode, @Field("lan_code") String lanCode, Continuation<? super BaseResponse<RefreshInfo<UserInfo>>> continuation);
}
