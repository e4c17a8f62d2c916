package com.alnera.lib.game.engine.web.process

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.ipc.dispatch.ServiceRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The main-process service that the game (web view) process binds (MainServiceConnection.bind).
 * Its binder is ServiceRouter, the CallService stub that runs the bridge handlers registered in
 * this process.
 */
class MainProcessService : Service() {

    override fun onBind(intent: Intent?): IBinder = ServiceRouter.INSTANCE

    companion object {
        /**
         * Scope in which game commands forwarded to the main process are sent
         * (GameNativeCommandHandler); the supervisor keeps one failed send from cancelling the
         * others.
         */
        @JvmField
        val CONTEXT: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
