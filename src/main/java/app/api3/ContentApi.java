/*
 * Declares the Retrofit endpoints tagged ServiceType.Content for user actions and rewards, content
 * lists and details, search, reports, banners, wish gifts, and anchor join or quit requests. Most
 * are suspend methods resolving to a BaseResponse. analyseAction resolves to Unit, while
 * provokeCall and getBanners return a Flow. The nested helper supplies an empty body to
 * provokeCall.
 */
package app.api3;

import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo;
import com.alnera.video.vibe.lib_commons.model.ContentData;
import com.alnera.video.vibe.lib_commons.model.ContentDataList;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.WishGiftModel;
import com.alnera.video.vibe.lib_commons.model.chat.GuideSentenceInfo;
import com.alnera.video.vibe.lib_commons.model.chat.VideoChatContent;
import com.alnera.video.vibe.lib_commons.model.pay.Specie;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

import kotlinx.coroutines.flow.Flow;

import okhttp3.FormBody;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@ServiceBinding(service = ServiceType.Content)
public interface ContentApi {
    /**
     * Resolves to Unit rather than a BaseResponse, so callers learn only whether the request
     * completed or threw, with no server status to check. duration is a long sent as decimal text.
     */
    @FormUrlEncoded
    @POST("action/analyse")
    Object analyseAction(@Field("target_uid") String str, @Field("action") String str2, @Field("action_type") String str3, @Field("duration") long j, Continuation<? super Unit> continuation);

    @POST("action/click")
    @FormUrlEncoded
    Object clickAction(@Field("target_uid") String str, Continuation<? super BaseResponse<Void>> continuation);

    /**
     * Flow<Void> carries no data, so collectors can only observe completion or an error. The form
     * body is passed in prebuilt.
     */
    @POST("action/provoke_call")
    Flow<Void> provokeCall(@Body FormBody formBody);

    @POST("action/reply_reward")
    @FormUrlEncoded
    Object replyReward(@Field("target_uid") String str, @Field("ref_id") String str2, Continuation<? super BaseResponse<Specie>> continuation);

    @POST("anchor/quit_real")
    Object quitRealAnchor(@Body FormBody formBody, Continuation<? super BaseResponse<Void>> continuation);

    @POST("yun_xin/get_guide_sentence")
    Object getGuideSentence(@Body FormBody formBody, Continuation<? super BaseResponse<GuideSentenceInfo>> continuation);

    /**
     * page and page_size are ints and are always sent. keyword and utype go as given, and a null
     * value drops its field.
     */
    @FormUrlEncoded
    @POST("search/search_by_page")
    Object searchByPage(@Field("keyword") String str, @Field("utype") String str2, @Field("page") int i, @Field("page_size") int i2, Continuation<? super BaseResponse<List<UserInfo>>> continuation);

    @FormUrlEncoded
    @POST("content/list_with_avatar")
    Object getContentListWithAvatar(@Field("author_id") String str, @Field("page") int i, @Field("page_size") int i2, @Field("scene") String str2, Continuation<? super BaseResponse<ContentDataList>> continuation);

    @FormUrlEncoded
    @POST("report/post")
    Object reportPost(@Field("target_uid") String str, @Field("reason") String str2, Continuation<? super BaseResponse<Void>> continuation);

    /**
     * Both content-list calls page with page and page_size. This one adds visibility as an int,
     * while getContentListWithAvatar adds a scene string instead.
     */
    @FormUrlEncoded
    @POST("content/list")
    Object getContentList(@Field("author_id") String str, @Field("visibility") int i, @Field("page") int i2, @Field("page_size") int i3, Continuation<? super BaseResponse<ContentDataList>> continuation);

    @FormUrlEncoded
    @POST("live/report_live")
    Object reportLive(@Field("live_id") String str, @Field("reason") String str2, Continuation<? super BaseResponse<Void>> continuation);

    @POST("anchor/join_real")
    Object joinRealAnchor(@Body FormBody formBody, Continuation<? super BaseResponse<Void>> continuation);

    /**
     * Static helper nested in the interface. Callers reach it as
     * ContentApi.ContentApiHelper.provokeCallDefault(api) and need no FormBody of their own.
     */
    public static final class ContentApiHelper {
        // Provokes a call with an empty form body.
        public static Flow<Void> provokeCallDefault(ContentApi contentApi) {
            return contentApi.provokeCall(EmptyFormBody.getEmptyFormBody());
        }
    }

    /**
     * pop_ids is a single String field, so several ids can only travel as one combined value.
     */
    @FormUrlEncoded
    @POST("pop/del")
    Object deletePop(@Field("pop_ids") String str, Continuation<? super BaseResponse<Void>> continuation);

    @FormUrlEncoded
    @POST("content/detail")
    Object getContentDetail(@Field("item_id") String str, Continuation<? super BaseResponse<ContentData>> continuation);

    /**
     * Non-suspend and form-encoded: position is the only field, and the banner list arrives
     * through a Flow call adapter.
     */
    @FormUrlEncoded
    @POST("module/banner")
    Flow<List<CmsBannerInfo>> getBanners(@Field("position") String str);

    @POST("content/video_chat_content")
    @FormUrlEncoded
    Object getVideoChatContent(@Field("call_type") String str, Continuation<? super BaseResponse<VideoChatContent>> continuation);

    @FormUrlEncoded
    @POST("wish_gift/get_user_wish_gift")
    Object getUserWishGift(@Field("anchor_uid") String str, Continuation<? super BaseResponse<WishGiftModel>> continuation);

    @FormUrlEncoded
    @POST("content/del_resource")
    Object deleteResource(@Field("item_id") String str, @Field("token") String str2, Continuation<? super BaseResponse<Void>> continuation);
}
