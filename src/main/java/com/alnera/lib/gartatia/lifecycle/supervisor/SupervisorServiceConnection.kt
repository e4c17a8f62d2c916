/*
 * Handles the binding to the supervisor service. Both connection callbacks post their work to the
 * main handler, so the binder and the disconnect are handled on the main thread whichever thread
 * called back. SceneChangeListener logs each scene change and passes the new scene to
 * Supervisor.listener, ignoring any failure. BindServiceAction binds with BIND_WAIVE_PRIORITY and
 * then reports the binding to BindStateTracker.
 */
package com.alnera.lib.gartatia.lifecycle.supervisor

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import app.call.runtime.PageFilter
import app.dispatch.DispatchTask2
import app.lifecycle7.LifecycleThreads
import app.text.AppHelper
import app.upload.Logger
import background.AttachDialogKt
import supervisor.BindStateTracker

class SupervisorServiceConnection(
    val application: Application,
    val intent: Intent
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        LifecycleThreads.getMainHandler().post(DispatchTask2(2, application, service))
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        val handler: Handler = LifecycleThreads.getMainHandler()
        // The handler receives this connection and its intent along with the component name.
        handler.post(PageFilter(name, application, this, intent, 2))
    }

    class SceneChangeListener : AttachDialogKt.SceneCallback {

        override fun onSceneChanged(newScene: String, oldScene: String) {
            Logger.d(
                Supervisor.getProcessTag(),
                "onSceneChanged: ${oldScene} -> ${newScene}"
            )
            // With no listener set, a scene change is only logged.
            Supervisor.listener?.apply {
                Supervisor.getProcessTag()
                AppHelper.removeMarkers("")
                try {
                    // Exceptions from the listener are swallowed, so they never reach the caller
                    // of onSceneChanged.
                    notifyScene(newScene)
                } catch (t: Throwable) {
                }
            }
        }
    }

    class BindServiceAction(
        private val connection: SupervisorServiceConnection,
        private val application: Application,
        private val intent: Intent
    ) : () -> Unit {

        override fun invoke() {
            Supervisor.getProcessTag()
            AppHelper.removeMarkers("")
            try {
                // BIND_WAIVE_PRIORITY keeps this binding from raising the service process's
                // priority. The boolean result is ignored, so onBound runs even when bindService
                // returns false. Only a thrown exception skips onBound, and that exception is
                // swallowed.
                application.bindService(
                    intent,
                    connection,
                    Context.BIND_WAIVE_PRIORITY
                )
                BindStateTracker.onBound(application)
                Logger.d(Supervisor.getProcessTag(), "1f97c884a")
            } catch (t: Throwable) {
            }
        }
    }

}
