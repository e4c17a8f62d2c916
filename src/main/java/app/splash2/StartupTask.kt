package app.splash2

import android.util.Log
import app.device5.JsonUtils
import app.di.account.PageFetcher
import app.network3.ServiceFactory
import app.result.Failure
import app.service4.ServiceConfig
import app.splash.SplashService
import app.storage.KvStore
import app.text.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Splash start work: fetches the splash screen list and caches it under the key SplashActivity reads on the next start.
 *
 * arity and completion are the arguments the compiled coroutine lambda took; SplashActivity passes (2, null).
 */
class StartupTask(val arity: Int, val completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The same source the service registry provides for the splash page.
        val source = PageFetcher(ServiceFactory.createService(SplashService.SplashServiceFactory.INSTANCE, ServiceConfig.Biz) as SplashService)
        val result = source.fetchPage()
        val response = result.value
        if (response == null) {
            Log.e(AppHelper.removeMarkers("Spl(ash)Act*ivi+ty"), (result as? Failure)?.error.toString())
            return
        }
        // An empty list is stored too, so a splash that was taken down stops showing.
        KvStore.putValue(JsonUtils.toJson(response.splash_screen), AppHelper.removeMarkers("spl(ash)_sc*ree+n_i,nfo"))
    }
}
