package app.di.service;

import anchor.SpecieSettle;
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;
import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo;
import com.alnera.video.vibe.data.model.privat.PrivateRoomPriceSetting;
import app.decoration.SpecieSettleScene;
import java.util.List;
import kotlin.coroutines.Continuation;
import app.model.PairList;
import app.model.RoomPage;
import privateroom.CallEndSource;
import app.privateroom3.CallScene2;
import privateroom.FunGameIdentity;
import app.privateroom3.HeartbeatResponse;
import app.privateroom3.PageTopicsResponse;
import app.privateroom3.PrivateRoomEndReason;
import privateroom.PrivateRoomTheme;
import app.privateroom3.QuestionUsage;
import app.privateroom3.RecommendTitleListRsp;
import privateroom.RoomEvent;
import app.privateroom3.RoomPriceInfo;
import app.result.PageQuery;
import app.result.Result2;

/**
 * Private-room calls (rooms, prices, themes, call start/end, fun games); PrivateRoomApiImpl
 * serves them over the private-room RPC service.
 */
public interface PrivateRoomApi {

    Object fetchTopicPage(PageQuery page, Continuation<? super Result2<PageTopicsResponse>> continuation);

    Object fetchQuestionGroups(String type, List<String> ids, Continuation<? super Result2<? extends List<PairList>>> continuation);

    Object fetchPriceSetting(String targetId, Continuation<? super Result2<PrivateRoomPriceSetting>> continuation);

    Object answerQuestion(FunGameIdentity identity, String gameId, QuestionUsage usage, Continuation<? super Result2<? extends Object>> continuation);

    Object fetchRoomList(PageQuery page, PrivateRoomTheme theme, Continuation<? super Result2<RoomPage>> continuation);

    Object handleQuestion(FunGameIdentity identity, String gameId, Continuation<? super Result2<? extends Object>> continuation);

    Object acceptQuestion(FunGameIdentity identity, String gameId, Continuation<? super Result2<? extends Object>> continuation);

    Object fetchRoomConfig(String targetId, Continuation<? super Result2<RoomPriceInfo>> continuation);

    Object reportRoomEvent(RoomEvent event, Continuation<? super Result2<? extends Object>> continuation);

    Object getCurrentRoomInfo(Continuation<? super Result2<PrivateRoomInfo>> continuation);

    Object reportCallEvent(String callId, long startTime, long endTime, int status, Continuation<? super Result2<HeartbeatResponse>> continuation);

    Object getSpecieSettleSceneStatus(SpecieSettleScene scene, String sceneId, Continuation<? super Result2<SpecieSettle>> continuation);

    Object updatePrivateRoom(PrivateRoomInfo info, Continuation<? super Result2<PrivateRoomInfo>> continuation);

    Object endCall(String callId, PrivateRoomEndReason reason, long startTime, long endTime, CallEndSource source, String extra, Continuation<? super Result2<PrivateRoomCallInfo>> continuation);

    Object fetchRoomTheme(PageQuery page, PrivateRoomTheme theme, Continuation<? super Result2<RecommendTitleListRsp>> continuation);

    Object initiateCall(String targetId, CallScene2 scene, String extra, Continuation<? super Result2<PrivateRoomCallInfo>> continuation);
}
