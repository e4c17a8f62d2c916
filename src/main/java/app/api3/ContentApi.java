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

import k8s.SH;
import k8s.iZ;
import k8s.iq;
import k8s.n0;

import kotlinx.coroutines.flow.Flow;

import okhttp3.FormBody;

@ServiceBinding(service = ServiceType.Content)
public interface ContentApi {
    /**
     * This is the only call here whose result is not a BaseResponse, so it cannot share
     * BaseResponse handling with the others.
     */
    @n0
    @SH("action/analyse")
    Object analyseAction(@iq("target_uid") String str, @iq("action") String str2, @iq("action_type") String str3, @iq("duration") long j, gSL.is_2<? super gFD.ahz> continuation);

    @SH("action/click")
    @n0
    Object clickAction(@iq("target_uid") String str, gSL.is_2<? super BaseResponse<Void>> continuation);

    /**
     * Returns Flow<Void> with no continuation, so only completion or failure carries meaning for
     * callers.
     */
    @SH("action/provoke_call")
    Flow<Void> provokeCall(@iZ FormBody formBody);

    @SH("action/reply_reward")
    @n0
    Object replyReward(@iq("target_uid") String str, @iq("ref_id") String str2, gSL.is_2<? super BaseResponse<Specie>> continuation);

    @SH("anchor/quit_real")
    Object quitRealAnchor(@iZ FormBody formBody, gSL.is_2<? super BaseResponse<Void>> continuation);

    @SH("yun_xin/get_guide_sentence")
    Object getGuideSentence(@iZ FormBody formBody, gSL.is_2<? super BaseResponse<GuideSentenceInfo>> continuation);

    /**
     * page and page_size are adjacent ints, so swapping them compiles and silently changes the
     * request.
     */
    @n0
    @SH("search/search_by_page")
    Object searchByPage(@iq("keyword") String str, @iq("utype") String str2, @iq("page") int i, @iq("page_size") int i2, gSL.is_2<? super BaseResponse<List<UserInfo>>> continuation);

    @n0
    @SH("content/list_with_avatar")
    Object getContentListWithAvatar(@iq("author_id") String str, @iq("page") int i, @iq("page_size") int i2, @iq("scene") String str2, gSL.is_2<? super BaseResponse<ContentDataList>> continuation);

    @n0
    @SH("report/post")
    Object reportPost(@iq("target_uid") String str, @iq("reason") String str2, gSL.is_2<? super BaseResponse<Void>> continuation);

    /**
     * visibility, page and page_size are three adjacent ints, which makes their order easy to
     * break without any error.
     */
    @n0
    @SH("content/list")
    Object getContentList(@iq("author_id") String str, @iq("visibility") int i, @iq("page") int i2, @iq("page_size") int i3, gSL.is_2<? super BaseResponse<ContentDataList>> continuation);

    @n0
    @SH("live/report_live")
    Object reportLive(@iq("live_id") String str, @iq("reason") String str2, gSL.is_2<? super BaseResponse<Void>> continuation);

    @SH("anchor/join_real")
    Object joinRealAnchor(@iZ FormBody formBody, gSL.is_2<? super BaseResponse<Void>> continuation);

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
    @n0
    @SH("pop/del")
    Object deletePop(@iq("pop_ids") String str, gSL.is_2<? super BaseResponse<Void>> continuation);

    @n0
    @SH("content/detail")
    Object getContentDetail(@iq("item_id") String str, gSL.is_2<? super BaseResponse<ContentData>> continuation);

    /**
     * Returns a Flow of banners directly rather than wrapping it in BaseResponse.
     */
    @n0
    @SH("module/banner")
    Flow<List<CmsBannerInfo>> getBanners(@iq("position") String str);

    @SH("content/video_chat_content")
    @n0
    Object getVideoChatContent(@iq("call_type") String str, gSL.is_2<? super BaseResponse<VideoChatContent>> continuation);

    @n0
    @SH("wish_gift/get_user_wish_gift")
    Object getUserWishGift(@iq("anchor_uid") String str, gSL.is_2<? super BaseResponse<WishGiftModel>> continuation);

    /**
     * Deletion sends a token alongside item_id, unlike deleting a pop, which needs only ids.
     */
    @n0
    @SH("content/del_resource")
    Object deleteResource(@iq("item_id") String str, @iq("token") String str2, gSL.is_2<? super BaseResponse<Void>> continuation);
}
