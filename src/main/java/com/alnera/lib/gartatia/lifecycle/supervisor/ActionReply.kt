package com.alnera.lib.gartatia.lifecycle.supervisor

import android.app.Application
import android.content.Intent
import android.os.Process
import app.lifecycle7.LifecycleObserver
import app.text.AppHelper
import app.upload.AppUtils

/**
 * Registered in a process other than the supervisor's: when the process's UI starts, it tells the
 * supervisor (the broadcast SupervisorReceiver handles) with this process's name and pid.
 */
class ActionReply(private val application: Application) : LifecycleObserver {

    override fun onActive() {
        val intent = Intent(AppHelper.removeMarkers("TEL(L_S)UPE*RVI+SOR,_FO-REG.ROU/ND"))
        intent.setPackage(application.packageName)
        intent.putExtra(AppHelper.removeMarkers("KEY(_PR)OCE*SS_+NAM,E"), AppUtils.getProcessName(application))
        intent.putExtra(AppHelper.removeMarkers("KEY(_PR)OCE*SS_+PID"), Process.myPid())
        application.sendBroadcast(intent)
    }

    override fun onInactive() {
        // Only the move to the foreground is reported.
    }
}
