package cards

import api.freecard.CardService
import api.freecard.EmptyInfoRequest
import api.freecard.FreeCardList
import app.network3.ServiceFactory
import app.result.Failure
import app.result.Result2
import app.result.Success
import app.rpc.CachePolicy
import app.service4.ServiceConfig
import app.text.AppHelper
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

    companion object {
        /** The one instance. */
        @JvmStatic
        val instance: FreeCardService by lazy { FreeCardService() }
    }
}
