package cards

import api.freecard.CardService
import api.freecard.EmptyInfoRequest
import api.freecard.EmptyMessage
import api.freecard.FreeCardList
import api.freecard.FreeCardRequest
import app.network3.ServiceFactory
import app.result.Failure
import app.result.Result2
import app.result.Success
import app.rpc.CachePolicy
import app.service4.ServiceConfig
import app.text.AppHelper
import card.CardReport
import com.alnera.lib.scommon.RPCReason
import kotlinx.coroutines.flow.first

/**
 * The signed-in user's free cards, read from the free-card wire service (CardService.watchOperators,
 * the "GetFreeCardInfo" call of FreeCardApiImpl).
 *
 * Worked out from DialogSession.showFreeCardOrGreeting, its one caller: it calls
 * `FreeCardService.instance.getFreeCardInfo()` and reads a Success whose value is the FreeCardList, or a
 * Failure whose error it logs unless it is a cancellation (so cancellation comes back as a Failure too).
 * The service is built as ServiceRegistry builds CardService (ServiceFactory with the Biz config), and
 * the request is sent as FetcherImpl sends its gateway request (user-action reason, MIDDLE cache policy).
 */
class FreeCardService private constructor() {

    private val service: CardService by lazy {
        ServiceFactory.createService(CardService.CardServiceFactory.INSTANCE, ServiceConfig.Biz) as CardService
    }

    /**
     * Sends one request and returns its first response as a Success (body, server time, headers), or
     * any exception on the way, cancellation included, as a Failure.
     */
    suspend fun getFreeCardInfo(): Result2<FreeCardList> = try {
        val response = service.watchOperators(
            EmptyInfoRequest(),
            RPCReason.RPC_REASON_USER_ACTION.value,
            null,
            null,
            CachePolicy.MIDDLE,
            AppHelper.removeMarkers("")
        ).first()
        Success(response.body, response.timestamp, response.headers)
    } catch (e: Exception) {
        Failure(e)
    }

    /**
     * Reports what was done with a free card: sends [card] as the wire service's FreeCardRequest
     * (CardService.watchCards, FreeCardApiImpl's "ReportFreeCardOperator" call; operator from its
     * target, card type from its reportType, robot uid from its reason) and returns the first
     * response as getFreeCardInfo does. Worked out from CallViewModel.launchFreeCard, which reports
     * the fake video call's card (FREE_CARD_TYPE_FAKE_VIDEO) with the robot's uid when its video
     * starts and when it was watched to the end.
     */
    suspend fun report(card: CardReport): Result2<EmptyMessage> = try {
        val response = service.watchCards(
            FreeCardRequest(card.target, card.reportType, card.reason),
            RPCReason.RPC_REASON_USER_ACTION.value,
            null,
            null,
            CachePolicy.MIDDLE,
            AppHelper.removeMarkers("")
        ).first()
        Success(response.body, response.timestamp, response.headers)
    } catch (e: Exception) {
        Failure(e)
    }

    companion object {
        /** The one instance. */
        @JvmStatic
        val instance: FreeCardService by lazy { FreeCardService() }
    }
}
