package com.alnera.lib.gartatia.lifecycle.supervisor

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * The service the other processes bind to so that the supervisor process knows them; [init] is
 * called in the supervisor process with its application.
 */
class SupervisorService : Service() {
    private val binder = Binder()

    override fun onCreate() {
        super.onCreate()
        isAlive = true
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        isAlive = false
        super.onDestroy()
    }

    companion object {
        @Volatile
        var application: Application? = null

        /** Whether the service runs in this process. */
        @Volatile
        var isAlive = false

        /** The process name known for this process, read before asking the supervisor listener; empty until set. */
        @Volatile
        var cachedName: String = ""

        @JvmStatic
        fun init(application: Application) {
            this.application = application
        }

        /** Another process told the supervisor it came to the foreground: the service is started, so it runs while that process is in front. */
        @JvmStatic
        fun onForeground(context: Context) {
            context.startService(Intent(context, SupervisorService::class.java))
        }
    }
}
