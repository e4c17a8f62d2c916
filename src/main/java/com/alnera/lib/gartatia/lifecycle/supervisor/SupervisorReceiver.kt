/*
 * Sets up foreground notifications between processes. In the supervisor process, register attaches
 * this receiver for one action, and senders must hold a permission built from packageName. In any
 * other process, register instead attaches a single ActionReply to AttachDialogKt.instance.
 * onReceive acts only when the supervisor config is enabled and it is running in the supervisor
 * process; it then reads the sender's name and pid and calls SupervisorService.onForeground.
 * register must run first, because PermissionSupplier reads the lateinit packageName.
 */
package com.alnera.lib.gartatia.lifecycle.supervisor

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.text.AppHelper
import app.upload.AppUtils
import app.upload.Logger
import background.AttachDialogKt

object SupervisorReceiver : BroadcastReceiver() {
    /**
     * Reading this before register has run throws UninitializedPropertyAccessException.
     */
    lateinit var packageName: String
    private val permissionLazy = lazy(PermissionSupplier)
    @Volatile var lifecycleObserver : ActionReply? = null

    fun register(application: Application) {
        // A value already stored in fallbackProcessName wins. Otherwise the package name is used
        // and also saved there for later calls.
        packageName = AppUtils.fallbackProcessName ?: application.packageName.also {
            AppUtils.fallbackProcessName = it
        }
        val filter = IntentFilter()
        if(Supervisor.isSupervisorProcess()) {
            filter.addAction(AppHelper.removeMarkers("TEL(L_S)UPE*RVI+SOR,_FO-REG.ROU/ND"))
            // Android delivers the broadcast only from senders that hold this permission. The
            // permission string is computed once.
            application.registerReceiver(this, filter, permissionLazy.value as String, null)
            Logger.i(Supervisor.getProcessTag(), "79d2ae85bc9")
        } else if (lifecycleObserver == null) {
            lifecycleObserver = ActionReply(application)
            AttachDialogKt.instance.register(lifecycleObserver!!)
            Logger.i(Supervisor.getProcessTag(), "280cd0ad59")
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when(intent?.action) {
            AppHelper.removeMarkers("TEL(L_S)UPE*RVI+SOR,_FO-REG.ROU/ND") -> {
                // If supervisorState is null, this check is false and the error branch runs.
                if(Supervisor.supervisorState?.enabled == true) {
                    if (!Supervisor.isSupervisorProcess()) {
                        Logger.e(Supervisor.getProcessTag(), "cd2fccdc")
                        return
                    }
                    val processName = intent!!.getStringExtra(AppHelper.removeMarkers("KEY(_PR)OCE*SS_+NAM,E"))
                    // Defaults to -1 when the sender did not include a pid.
                    val pid = intent.getIntExtra(AppHelper.removeMarkers("KEY(_PR)OCE*SS_+PID"), -1)
                    Logger.i(Supervisor.getProcessTag(), "pacemaker: receive TELL_SUPERVISOR_FOREGROUND from ${pid}-${processName}")
                    SupervisorService.onForeground(context.applicationContext)
                } else {
                    Logger.e(Supervisor.getProcessTag(), "54ef74d0f")
                }
            }
        }
    }

    // Permission required from senders of the supervisor broadcast
    private object PermissionSupplier : () -> Any {
        override fun invoke(): Any {
            // For a packageName of "app", this gives "app.gartatia.permission.PROCESS_SUPERVISOR".
            return packageName + ".gartatia.permission.PROCESS_SUPERVISOR"
        }
    }
}
