package app.call.runtime

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.alnera.lib.gartatia.lifecycle.supervisor.Supervisor
import com.alnera.lib.gartatia.lifecycle.supervisor.SupervisorServiceConnection

/**
 * The supervisor connection's disconnect task (kind 2, the one kind posted): the lost binder is
 * forgotten and the service is bound again through the same connection and intent.
 */
class PageFilter(
    val name: ComponentName?,
    val application: Application,
    val connection: SupervisorServiceConnection,
    val intent: Intent,
    val kind: Int
) : Runnable {

    override fun run() {
        Supervisor.listener = null
        SupervisorServiceConnection.BindServiceAction(connection, application, intent).invoke()
    }
}
