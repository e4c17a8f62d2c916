package app.di.service;

import anchor.SpecieSettleInfo;
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;
import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo;
import com.alnera.video.vibe.data.model.privat.PrivateRoomPriceSetting;
import app.decoration.SpecieSettleScene;
import java.util.List;
import kotlin.coroutines.Continuation;
import app.model.PairList;
import app.model.RoomPage;
import app.privateroom3.CallScene2;
import app.privateroom3.FunGamePlayType;
import app.privateroom3.HeartbeatResponse;
import app.privateroom3.PageTopicsResponse;
import app.privateroom3.PrivateRoomAction;
import app.privateroom3.PrivateRoomEndReason;
import app.privateroom3.PrivateRoomTheme;
import app.privateroom3.QuestionUsage;
import app.privateroom3.RecommendTitleListRsp;
import app.privateroom3.PrivateRoomAgoraReportAction;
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

    Object answerQuestion(FunGamePlayType identity, String gameId, QuestionUsage usage, Continuation<? super Result2<? extends Object>> continuation);

    Object fetchRoomList(PageQuery page, PrivateRoomTheme theme, Continuation<? super Result2<RoomPage>> continuation);

    Object handleQuestion(FunGamePlayType identity, String gameId, Continuation<? super Result2<? extends Object>> continuation);

    Object acceptQuestion(FunGamePlayType identity, String gameId, Continuation<? super Result2<? extends Object>> continuation);

    Object fetchRoomConfig(String targetId, Continuation<? super Result2<RoomPriceInfo>> continuation);

    Object reportRoomEvent(PrivateRoomAgoraReportAction event, Continuation<? super Result2<? extends Object>> continuation);

    Object getCurrentRoomInfo(Continuation<? super Result2<PrivateRoomInfo>> continuation);

    Object reportCallEvent(String callId, long startTime, long endTime, int status, Continuation<? super Result2<HeartbeatResponse>> continuation);

    Object getSpecieSettleSceneStatus(SpecieSettleScene scene, String sceneId, Continuation<? super Result2<SpecieSettleInfo>> continuation);

    Object updatePrivateRoom(PrivateRoomInfo info, Continuation<? super Result2<PrivateRoomInfo>> continuation);

    Object endCall(String callId, PrivateRoomAction action, long startTime, long endTime, PrivateRoomEndReason reason, String extra, Continuation<? super Result2<PrivateRoomCallInfo>> continuation);

    Object fetchRoomTheme(PageQuery page, PrivateRoomTheme theme, Continuation<? super Result2<RecommendTitleListRsp>> continuation);

    Object initiateCall(String targetId, CallScene2 scene, String extra, Continuation<? super Result2<PrivateRoomCallInfo>> continuation);
}
