/*
 * Declares six suspending lobby reads that take the caller's continuation, as compiled Kotlin
 * suspend functions do, and return the value or the suspension marker; each result type is a
 * Result2.
 */
package app.dataservice;

import app.result.Result2;

import com.alnera.lib.scommon.Page;

import kotlin.coroutines.Continuation;

import game.lobby.CurrencyRateChange;
import game.lobby.DeeplinkPopup;
import game.lobby.EmptyPayload;
import game.lobby.GameLobbyInfo;
import game.lobby.GameLobbyResponse;
import game.lobby.GameRankGuide;

public interface DataService {
    Object fetchEntries(Continuation<? super Result2<GameRankGuide>> continuation);

    /**
     * The only read with arguments: DataServiceImpl passes the group id and Page straight into a
     * GroupPageRequest.
     */
    Object fetchLobbyPage(String groupId, Page page, Continuation<? super Result2<GameLobbyResponse>> continuation);

    Object fetchDeeplinkPopup(Continuation<? super Result2<DeeplinkPopup>> continuation);

    Object fetchLobbyInfo(Continuation<? super Result2<GameLobbyInfo>> continuation);

    Object fetchCurrencyRateChange(Continuation<? super Result2<CurrencyRateChange>> continuation);

    Object fetchEmptyPayload(Continuation<? super Result2<EmptyPayload>> continuation);
}
