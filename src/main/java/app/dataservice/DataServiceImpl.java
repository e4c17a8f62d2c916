/*
 * Implements DataService by pairing each read with one stream method of the injected
 * GameStreamService and wrapping the returned flow in the matching continuation class. All six
 * calls pass the user-action RPC reason, two nulls, CachePolicy.MIDDLE and the same decoded final
 * argument. Requests with a byte field get ByteString.EMPTY. BuildersKt.withContext on the
 * unconfined dispatcher then runs the wrapper, which reads one response, and the class keeps no
 * state beyond the client.
 */
package app.dataservice;

import okio.ByteString;

import app.result.Result2;
import app.rpc.CachePolicy;
import app.text.StringDecoder;

import com.alnera.lib.scommon.Page;
import com.alnera.lib.scommon.RPCReason;

import kotlin.coroutines.Continuation;

import game.lobby.GameSpecieGuideScene;
import game.lobby.CurrencyRateChange;
import game.lobby.DeeplinkPopup;
import game.lobby.EmptyAck;
import game.lobby.EmptyMessage;
import game.lobby.EmptyMessage2;
import game.lobby.EmptyPayload;
import game.lobby.GameLobbyInfo;
import game.lobby.GameLobbyReq;
import game.lobby.GameLobbyResponse;
import game.lobby.GameRankGuide;
import game.lobby.GameStreamService;
import game.lobby.GroupPageRequest;
import game.lobby.GameSpecieGuideRequest;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

public final class DataServiceImpl implements DataService {
   /**
    * Every fetch calls exactly one of its stream methods; nothing else is held.
    */
   public final GameStreamService client;

   @Override
   public final Object fetchEntries(Continuation<? super Result2<GameRankGuide>> continuation) {
      // The stream call runs before BuildersKt.withContext, so the request is built on the caller's thread. The
      // wrapper gets a null completion, and the caller's continuation goes to BuildersKt.withContext.
      return BuildersKt.withContext(Dispatchers.getUnconfined(), new EntriesFetchContinuation(this.client.streamEvents(new EmptyMessage(), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, StringDecoder.decode("")), null), continuation);
   }

   @Override
   public final Object fetchLobbyPage(String groupId, Page page, Continuation<? super Result2<GameLobbyResponse>> continuation) {
      // The flow comes from streamProducts and is read by LobbyPageFetchContinuation, so the
      // response body is cast to GameLobbyResponse.
      return BuildersKt.withContext(Dispatchers.getUnconfined(), new LobbyPageFetchContinuation(this.client.streamProducts(new GroupPageRequest(groupId, page, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, StringDecoder.decode("")), null), continuation);
   }

   @Override
   public final Object fetchDeeplinkPopup(Continuation<? super Result2<DeeplinkPopup>> continuation) {
      // The unconfined dispatcher starts the wrapper on the calling thread and keeps it there
      // until its first suspension.
      return BuildersKt.withContext(Dispatchers.getUnconfined(), new DeeplinkPopupFetchContinuation(this.client.streamRewards(new EmptyMessage2(), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, StringDecoder.decode("")), null), continuation);
   }

   @Override
   public final Object fetchLobbyInfo(Continuation<? super Result2<GameLobbyInfo>> continuation) {
      // withContext returns either the wrapper's result or the suspension marker, and this method
      // hands it back as is.
      return BuildersKt.withContext(Dispatchers.getUnconfined(), new LobbyInfoFetchContinuation(this.client.streamScores(new GameLobbyReq(), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, StringDecoder.decode("")), null), continuation);
   }

   @Override
   public final Object fetchCurrencyRateChange(Continuation<? super Result2<CurrencyRateChange>> continuation) {
      // Unlike the other requests, this one names a scene.
      return BuildersKt.withContext(Dispatchers.getUnconfined(), new CurrencyRateChangeFetchContinuation(this.client.streamNotices(new GameSpecieGuideRequest(GameSpecieGuideScene.GAME_SPECIE_GUIDE_SCENE_POP, ByteString.EMPTY), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, StringDecoder.decode("")), null), continuation);
   }

   @Override
   public final Object fetchEmptyPayload(Continuation<? super Result2<EmptyPayload>> continuation) {
      return BuildersKt.withContext(Dispatchers.getUnconfined(), new EmptyPayloadFetchContinuation(this.client.streamUpdates(new EmptyAck(), RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null, CachePolicy.MIDDLE, StringDecoder.decode("")), null), continuation);
   }

   /**
    * Stored as given; the fetch methods use no other state.
    */
   public DataServiceImpl(GameStreamService client) {
      this.client = client;
   }
}
