/*
 * Implements RoomRepository by building one request per call and getting a Flow of ApiResponse
 * from GuideService or GiftSendApi. Each flow goes to a matching collector, which takes the first
 * response and maps it. Every request is sent with CachePolicy.MIDDLE and the user-action RPC
 * reason read at construction. withContext runs the collector on the unconfined dispatcher. The
 * calling coroutine suspends until the collector returns a Success or the value produced by
 * logging an error.
 */
package app.room2;

import okio.ByteString;

import activation.giftbag.ActivationPopup;
import activation.giftbag.CheckShowGuideReq;
import activation.giftbag.CheckShowGuideRsp;
import activation.giftbag.GetActivationGiftbagReq;
import activation.giftbag.GuidePopup;
import activation.giftbag.GuideService;
import activation.giftbag.GuideTipScene;
import activation.giftbag.PopupRequest;
import app.decoration.ClientTabType;
import app.gift.ExtraGiftSpecieResponse;
import app.gift.GetExtraGiftSpecieInfoReq;
import app.gift.GiftSendApi;
import app.gift.model.ActivationGiftbag;
import app.gift.model.GiftSpecieStats;
import app.live.proto.RoomType;
import app.net3.ApiResponse;
import app.result.Result2;
import app.rpc.CachePolicy;
import app.text.AppHelper;
import com.alnera.lib.scommon.RPCReason;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;

public final class RoomRepositoryImpl implements RoomRepository {
    /**
     * Serves the room list, room detail and decorations requests. infoApi serves only
     * fetchCategories.
     */
    public final GuideService api;
    public final GiftSendApi infoApi;
    /**
     * The integer value of RPC_REASON_USER_ACTION, read once and passed with every request.
     */
    public final int rpcReason;

    public RoomRepositoryImpl(GuideService api, GiftSendApi infoApi) {
        this.api = api;
        this.infoApi = infoApi;
        this.rpcReason = RPCReason.RPC_REASON_USER_ACTION.getValue();
    }

    @Override
    public final Object fetchRoomList(String rid, String uid, int roomType, Continuation continuation) {
        Object companion = PopupRequest.Companion;
        // A room type number that fromValue does not recognise falls back to ROOM_TYPE_NONE
        // instead of failing.
        RoomType invoke = RoomType.Factory.fromValue(roomType);
        if (invoke == null) {
            invoke = RoomType.ROOM_TYPE_NONE;
        }
        // rid and uid are passed as given and may be null, as the interface declares. The two
        // empty strings and the empty ByteString fill the remaining fields.
        PopupRequest request = new PopupRequest(invoke, rid, uid, "", "", ByteString.EMPTY);
        Flow<ApiResponse<GuidePopup>> flow = this.api.fetchGuideTips(request, this.rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // Unconfined runs the collector in the current thread until its first suspension. The
        // value returned is either the collector's result or the suspension marker.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new RoomListCollector(flow, null), continuation);
    }

    @Override
    public final Object fetchRoomDetail(int roomType, int giftbagType, Continuation<? super Result2<ActivationGiftbag>> continuation) {
        Object companion = GetActivationGiftbagReq.Companion;
        RoomType roomTypeInvoke = RoomType.Factory.fromValue(roomType);
        if (roomTypeInvoke == null) {
            roomTypeInvoke = RoomType.ROOM_TYPE_NONE;
        }
        // The tab type gets the same fallback: an unrecognised value becomes CLIENT_TAB_TYPE_NONE.
        ClientTabType clientTabTypeInvoke = ClientTabType.Factory.fromValue(giftbagType);
        if (clientTabTypeInvoke == null) {
            clientTabTypeInvoke = ClientTabType.CLIENT_TAB_TYPE_NONE;
        }
        GetActivationGiftbagReq request = new GetActivationGiftbagReq(roomTypeInvoke, clientTabTypeInvoke, ByteString.EMPTY);
        Flow<ApiResponse<ActivationPopup>> flow = this.api.fetchGuideActivation(request, this.rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new RoomDetailCollector(flow, null), continuation);
    }

    @Override
    public final Object fetchDecorations(GuideTipScene guideTipScene, Continuation<? super Result2<CheckShowGuideRsp>> continuation) {
        // The scene is already typed, so it is passed through with no fallback.
        CheckShowGuideReq request = new CheckShowGuideReq(guideTipScene, ByteString.EMPTY);
        Flow<ApiResponse<CheckShowGuideRsp>> flow = this.api.fetchGuideTipScene(request, this.rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new DecorationsCollector(flow, null), continuation);
    }

    @Override
    public final Object fetchCategories(Continuation<? super Result2<GiftSpecieStats>> continuation) {
        // The request carries no parameters.
        GetExtraGiftSpecieInfoReq request = new GetExtraGiftSpecieInfoReq();
        Flow<ApiResponse<ExtraGiftSpecieResponse>> flow = this.infoApi.fetchExtraGiftSpecieInfo(request, this.rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new CategoriesCollector(flow, null), continuation);
    }
}
