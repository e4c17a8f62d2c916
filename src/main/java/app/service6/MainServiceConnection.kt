package app.service6

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.text.AppHelper
import com.alnera.lib.game.engine.web.process.MainProcessService
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import webgame.CallService

class MainServiceConnection : ServiceConnection {

    companion object {
        /**
         * One shared connection, created on first use under a lock.
         */
        val instance: MainServiceConnection by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MainServiceConnection()
        }
    }

    var service: CallService? = null

    var context: Context? = null

    var onBound: (() -> Unit)? = null

    fun bind(context: Context?, onBound: (() -> Unit)? = null) {
        this.onBound = onBound
        context?.let {
            this.context = it
            // Binding through the application context keeps the binding independent of the
            // caller's lifecycle.
            Intent(it.applicationContext, MainProcessService::class.java).also { serviceIntent ->
                it.applicationContext.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE)
            }
        }
        // When already connected the callback runs now; otherwise onServiceConnected runs it.
        service?.let {
            this.onBound?.invoke()
        }
    }

    override fun onBindingDied(name: ComponentName) {
        service = null
        // Rebinds with the stored context, so onBound runs again once reconnected.
        bind(context, onBound)
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        // queryLocalInterface yields the object itself when the service shares this process;
        // otherwise Stub.asInterface wraps the binder in a proxy.
        service =
            binder.queryLocalInterface(AppHelper.removeMarkers("com(.li)vyr*a.l+ib.,gam-e.e.ngi/ne.0web1.IW2ebv3iew4ToM5ain")) as? CallService
                ?: CallService.Stub.asInterface(binder)
        onBound?.invoke()
    }

    /**
     * Runs [command] with [param] through ServiceRouter on the bound main-process service and
     * resumes [continuation] with the reply (SoundResultStub turns a null reply into an empty map),
     * or with null when no handler took the command. SoundCallSuspend is this call's body (with
     * SoundResultStub, its callback); its caller GameNativeCommandHandler launches it on
     * MainProcessService.CONTEXT for commands the game process has no handler for.
     */
    suspend fun dispatchCommand(command: String?, param: Map<Any?, Any?>?, continuation: CancellableContinuation<Map<Any?, Any?>?>) {
        coroutineScope(SoundCallSuspend(this, command, param, continuation as CancellableContinuation<Map<*, *>>, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // This is called when the connection with the service has been
        // unexpectedly disconnected -- that is, its process crashed.
        service = null
        bind(context, onBound)
    }
}
