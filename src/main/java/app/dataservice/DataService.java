package app.dataservice;

import kotlin.Result;

import com.alnera.lib.scommon.Page;

import kotlin.coroutines.Continuation;

import game.lobby.CurrencyRateChange;
import game.lobby.DeeplinkPopup;
import game.lobby.EmptyPayload;
import game.lobby.GameLobbyInfo;
import game.lobby.GameLobbyResponse;
import game.lobby.GameRankGuide;

/**
 * Each method returns the suspend marker or a Result holding the first response of its stream.
 */
public interface DataService {
    Object fetchEntries(Continuation<? super Result<GameRankGuide>> continuation);

    /**
     * groupId and page go into the request unchanged.
     */
    Object fetchLobbyPage(String groupId, Page page, Continuation<? super Result<GameLobbyResponse>> continuation);

    Object fetchDeeplinkPopup(Continuation<? super Result<DeeplinkPopup>> continuation);

    Object fetchLobbyInfo(Continuation<? super Result<GameLobbyInfo>> continuation);

    Object fetchCurrencyRateChange(Continuation<? super Result<CurrencyRateChange>> continuation);

    Object fetchEmptyPayload(Continuation<? super Result<EmptyPayload>> continuation);
}
