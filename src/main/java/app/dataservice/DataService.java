package app.dataservice;

import app.result.Result;

import com.alnera.lib.scommon.Page;

import gSL.is_2;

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
    Object fetchEntries(is_2<? super Result<GameRankGuide>> continuation);

    /**
     * groupId and page go into the request unchanged.
     */
    Object fetchLobbyPage(String groupId, Page page, is_2<? super Result<GameLobbyResponse>> continuation);

    Object fetchDeeplinkPopup(is_2<? super Result<DeeplinkPopup>> continuation);

    Object fetchLobbyInfo(is_2<? super Result<GameLobbyInfo>> continuation);

    Object fetchCurrencyRateChange(is_2<? super Result<CurrencyRateChange>> continuation);

    Object fetchEmptyPayload(is_2<? super Result<EmptyPayload>> continuation);
}
