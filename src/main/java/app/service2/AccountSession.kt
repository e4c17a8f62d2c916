/*
 * Represents one login session keyed by sessionId, owning a Koin scope for session-bound objects
 * and an IO coroutine scope. The coroutine scope is built when the object is constructed, and the
 * Koin scope is built lazily on first use. An empty id marks the session as not logged in; that
 * case is only logged, never rejected. clear() tears both scopes down and then sets cleared.
 */
package app.service2

import app.session2.AppUtils
import app.text.AppHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import logging.Logger as Log
import org.koin.core.Koin
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

class AccountSession(val sessionId: String) : KoinScopeComponent {

    var cleared = false

    /**
     * Created on first access with sessionId as the scope id; clear() reads it too, so clearing a
     * session whose scope was never used creates it and immediately closes it.
     */
    override val scope: Scope by lazy {
        getKoin().createScope(sessionId, TypeQualifier(AccountSession::class), this)
    }

    val hasId = sessionId.isNotEmpty()

    @Volatile
    private var cachedScopeInstance: CoroutineScope? = null

    // Coroutine scope of this session, cancelled when the session is cleared.
    val cachedScope: CoroutineScope = cachedScopeInstance ?: synchronized(this) {
        // Runs once while the object is built and saves the scope so clear() can cancel it; the
        // handler silently drops uncaught coroutine exceptions.
        cachedScopeInstance ?: CoroutineScope(
            Dispatchers.IO + AppUtils.newEmptyHolder() + CoroutineExceptionHandler { _, _ -> }
        ).also {
            if (this.cleared) {
                it.cancel()
            }
            cachedScopeInstance = it
        }
    }

    init {
        if (!hasId) {
            Log.instance.e(
                AppHelper.removeMarkers("Acc(oun)tSe*ssi+on"),
                AppHelper.removeMarkers("Ini(t a) lo*gin+ se,ssi-on .whi/le 0is 1not2 lo3gin4, c5hec6k l7ogi8c.")
            )
        }
        Log.instance.d(AppHelper.removeMarkers("Acc(oun)tSe*ssi+on"), AppHelper.removeMarkers("Ini(t l)ogi*n s+ess,ion- ").plus(sessionId))
    }

    fun clear() {
        if (!hasId) {
            Log.instance.e(
                AppHelper.removeMarkers("Acc(oun)tSe*ssi+on"),
                AppHelper.removeMarkers("Cle(ar )not* lo+gin, se-ssi.on ") + this + AppHelper.removeMarkers(", c(hec)k l*ogi+c.")
            )
        }
        Log.instance.d(AppHelper.removeMarkers("Acc(oun)tSe*ssi+on"), AppHelper.removeMarkers("Cle(ar )log*in +ses,sio-n ").plus(sessionId))
        cachedScopeInstance?.cancel()
        // The Clearable instances are fetched before close, because a closed scope no longer hands
        // out its instances.
        scope.getAll<Clearable>().forEach { it.clear() }
        scope.close()
        cleared = true
    }

    // Abstracts out access to the DI graph.
    override fun getKoin(): Koin = GlobalContext.get()

    companion object {
        val namedQualifier = StringQualifier(AppHelper.removeMarkers("Acc(oun)tSe*ssi+on_,Cor-out.ine/Sco0pe"))
    }
}
