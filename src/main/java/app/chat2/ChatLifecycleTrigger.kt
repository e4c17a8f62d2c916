/*
 * Runs a TriggerFakeCallJob while a host activity is resumed and cancels it when the activity
 * pauses. Factory.attach resolves the CallTriggerManager through Koin and the AccountSession, then
 * passes a new instance with the activity's lifecycle coroutine scope to AppUtils.attachNewJob. As
 * an observer, each onResume asks textSupplier for text and calls trigger. Trigger cancels any
 * unfinished earlier job before launching a new one in that scope.
 */
package app.chat2

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.audio2.Logger
import app.empty.AppUtils
import org.koin.android.ext.android.getKoin as resolveConfigRepo
import app.channeltask.ChannelTaskManager as CallTriggerManager
import app.lorlavik.TriggerFakeCallJob
import app.service2.AccountSession
import androidx.activity.ComponentActivity as HostActivity
import app.ui6.LifecycleCallbacks as ViewLifecycleObserver
import app.user.UserManager
import app.viewmodel.StringUtils2
import fakecall.TriggerFakeCallScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.get

class ChatLifecycleTrigger(
    private val lifecycleOwner: LifecycleCoroutineScope,
    private val viewModel: CallTriggerManager,
    private val actionHandler: TriggerFakeCallScene,
    private val textSupplier: (() -> String?)?
) : ViewLifecycleObserver {

    /**
     * Holds the last launched run. onPause never clears a completed run, so once one finishes,
     * this instance starts no further runs.
     */
    var job: Job? = null

    fun trigger(text: String?) {
        if (text == null) return
        // A job that has already completed is not started again
        if (job?.isCompleted != true) {
            // An unfinished earlier run is cancelled before the new launch, so runs do not pile up
            // across resumes.
            job?.cancel()
            job = lifecycleOwner.launch {
                Logger.d(
                    StringUtils2.decodeUnicodeToASCII("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice"),
                    StringUtils2.decodeUnicodeToASCII("isI(nAc)tiv*ely+ ") + viewModel.active
                )
                if (viewModel.active) {
                    // The job runs only when the manager is active and the user is neither
                    // UserManager.repurchase nor an anchor; otherwise it only logs.
                    if (!UserManager.repurchase && !UserManager.isAnchor()) {
                        withContext(
                            viewModel.scopeProvider.value,
                            TriggerFakeCallJob(actionHandler, viewModel, text, null) as suspend CoroutineScope.() -> Unit
                        )
                    } else {
                        Logger.d(
                            StringUtils2.decodeUnicodeToASCII("Act(ive)lyT*rig+ger,Fak-eCa.llS/erv0ice"),
                            StringUtils2.decodeUnicodeToASCII("isR(epu)rch*ase+ or, is-Anc.hor")
                        )
                    }
                }

            }
        }
    }

    override fun onPause() {
        // Clearing the reference after cancelling lets the next onResume launch again.
        if (job?.isCompleted != true) {
            job?.cancel()
            job = null
        }
    }

    override fun onResume() {
        // A null supplier or null text leaves job untouched.
        textSupplier?.invoke()?.let { trigger(it) }
    }

    override fun onCreate() {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    override fun onStop() {

    }

    override fun onStart() {

    }

    object Factory {
        @JvmStatic
        fun attach(
            activity: HostActivity, actionHandler: TriggerFakeCallScene, textSupplier: (() -> String?)?
        ) {
            val client = activity.resolveConfigRepo()
            val accountSession = client.get<AccountSession>()
            val viewModel = accountSession.get<CallTriggerManager>()
            AppUtils.attachNewJob(
                activity.lifecycle,
                ChatLifecycleTrigger(
                    activity.lifecycle.coroutineScope, viewModel, actionHandler, textSupplier
                )
            )
        }
    }
}
