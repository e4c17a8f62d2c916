package com.alnera.lib.game.engine.web.process

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Process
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

    override fun onCreate() {
        super.onCreate()
        mainPid = Process.myPid()
    }

    override fun onBind(intent: Intent?): IBinder = ServiceRouter.INSTANCE

    companion object {
        /**
         * The pid of the process this service runs in, the main process: set when the service is
         * created there (binding creates it before the binder is handed out), 0 in a process that
         * has not created it, as the game process. ServiceRouter.dispatchWithMode runs a
         * main-process-only handler in place when its own pid is this one and otherwise forwards
         * the call through the bound service.
         */
        @JvmField
        @Volatile
        var mainPid: Int = 0

        /**
         * Scope in which game commands forwarded to the main process are sent
         * (GameNativeCommandHandler); the supervisor keeps one failed send from cancelling the
         * others.
         */
        @JvmField
        val CONTEXT: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
