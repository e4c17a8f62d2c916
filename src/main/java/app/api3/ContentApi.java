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
     * This is the only call here whose result is not a BaseResponse, so it cannot share
     * BaseResponse handling with the others.
     */
    @FormUrlEncoded
    @SH("action/analyse")
    Object analyseAction(@iq("target_uid") String str, @iq("action") String str2, @iq("action_type") String str3, @iq("duration") long j, Continuation<? super Unit> continuation);

    @SH("action/click")
    @FormUrlEncoded
    Object clickAction(@iq("target_uid") String str, Continuation<? super BaseResponse<Void>> continuation);

    /**
     * Returns Flow<Void> with no continuation, so only completion or failure carries meaning for
     * callers.
     */
    @SH("action/provoke_call")
    Flow<Void> provokeCall(@Body FormBody formBody);

    @SH("action/reply_reward")
    @FormUrlEncoded
    Object replyReward(@iq("target_uid") String str, @iq("ref_id") String str2, Continuation<? super BaseResponse<Specie>> continuation);

    @SH("anchor/quit_real")
    Object quitRealAnchor(@Body FormBody formBody, Continuation<? super BaseResponse<Void>> continuation);

    @SH("yun_xin/get_guide_sentence")
    Object getGuideSentence(@Body FormBody formBody, Continuation<? super BaseResponse<GuideSentenceInfo>> continuation);

    /**
     * page and page_size are adjacent ints, so swapping them compiles and silently changes the
     * request.
     */
    @FormUrlEncoded
    @SH("search/search_by_page")
    Object searchByPage(@iq("keyword") String str, @iq("utype") String str2, @iq("page") int i, @iq("page_size") int i2, Continuation<? super BaseResponse<List<UserInfo>>> continuation);

    @FormUrlEncoded
    @SH("content/list_with_avatar")
    Object getContentListWithAvatar(@iq("author_id") String str, @iq("page") int i, @iq("page_size") int i2, @iq("scene") String str2, Continuation<? super BaseResponse<ContentDataList>> continuation);

    @FormUrlEncoded
    @SH("report/post")
    Object reportPost(@iq("target_uid") String str, @iq("reason") String str2, Continuation<? super BaseResponse<Void>> continuation);

    /**
     * visibility, page and page_size are three adjacent ints, which makes their order easy to
     * break without any error.
     */
    @FormUrlEncoded
    @SH("content/list")
    Object getContentList(@iq("author_id") String str, @iq("visibility") int i, @iq("page") int i2, @iq("page_size") int i3, Continuation<? super BaseResponse<ContentDataList>> continuation);

    @FormUrlEncoded
    @SH("live/report_live")
    Object reportLive(@iq("live_id") String str, @iq("reason") String str2, Continuation<? super BaseResponse<Void>> continuation);

    @SH("anchor/join_real")
    Object joinRealAnchor(@Body FormBody formBody, Continuation<? super BaseResponse<Void>> continuation);

    /**
     * Static shortcut for the provokeCall request, which needs no fields of its own.
     */
    public static final class ContentApiHelper {
        // Provokes a call with an empty form body.
        public static Flow provokeCallDefault(ContentApi contentApi) {
            return contentApi.provokeCall(EmptyFormBody.getEmptyFormBody());
        }
    }

    /**
     * pop_ids is a single String field, so any list of ids must already be joined before the call.
     */
    @FormUrlEncoded
    @SH("pop/del")
    Object deletePop(@iq("pop_ids") String str, Continuation<? super BaseResponse<Void>> continuation);

    @FormUrlEncoded
    @SH("content/detail")
    Object getContentDetail(@iq("item_id") String str, Continuation<? super BaseResponse<ContentData>> continuation);

    /**
     * Returns a Flow of banners directly rather than wrapping it in BaseResponse.
     */
    @FormUrlEncoded
    @SH("module/banner")
    Flow<List<CmsBannerInfo>> getBanners(@iq("position") String str);

    @SH("content/video_chat_content")
    @FormUrlEncoded
    Object getVideoChatContent(@iq("call_type") String str, Continuation<? super BaseResponse<VideoChatContent>> continuation);

    @FormUrlEncoded
    @SH("wish_gift/get_user_wish_gift")
    Object getUserWishGift(@iq("anchor_uid") String str, Continuation<? super BaseResponse<WishGiftModel>> continuation);

    /**
     * Deletion sends a token alongside item_id, unlike deleting a pop, which needs only ids.
     */
    @FormUrlEncoded
    @SH("content/del_resource")
    Object deleteResource(@iq("item_id") String str, @iq("token") String str2, Continuation<? super BaseResponse<Void>> continuation);
}
