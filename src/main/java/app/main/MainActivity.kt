package app.main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.call2.ABTestRequest
import app.chat.history.ChatMainTabsFragment as ChatTabsFragment
import app.coroutine2.PayAppScanner
import app.eventbus.EventBus
import app.events3.LiveEventHub
import app.home.ReviewVersionHandler
import app.live.service.LiveApi
import app.live3.LiveSession
import app.locator.ResourceHelper
import app.net4.EmptyFormBody
import app.home.UserConfigState
import app.session2.AppUtils
import app.session2.BlockManager
import app.text.AppHelper
import app.ui4.AnchorConfigHelper
import app.ui6.LtrDialog
import app.upload3.FloatGuide
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.ComposeDialogFragment
import com.alnera.video.vibe.internal.dialog.OrderActivateClickListener
import com.alnera.video.vibe.lib_commons.database.DatingDataBase
import com.alnera.video.vibe.lib_commons.model.TraderCmdModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import java.io.Serializable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MainActivity : CommonActivity() {
    var isFirstLoad = false

    private var configJob: Job? = null

    //对话框
    val loadingDialog: Lazy<Dialog> = lazy { Dialog(this) }

    val privacyDao by lazy { DatingDataBase.getInstance().getPrivacyDao() }

    override fun initView() {
        // The block list keeper (an ActivityLifecycle, like the tabs component) loads the stored
        // blocks and opens the scope that block, unblock and list jobs run on; its onDestroy keeps
        // that scope while this screen is open.
        lifecycle.addObserver(BlockManager)
        BlockManager.onInit()
        // Only MainActivity instances pass this filter.
        FloatGuide.setOnActivityFilter {
            it is MainActivity
        }
        FloatGuide.setOnPunishInfq {
            // A banned result cancels the task; any other result starts it.
            if (!it.isBan) {
                FloatGuide.startTask()
            } else {
                FloatGuide.cancelTask()
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        mainViewModel?.let { vm ->
            LiveEventHub.globalConfigFlow.asLiveData().observe(this) { state ->
                val task = DialogDismissHandler(state)
                // Each emission launches its own delayed task and cancels the previous one, so only
                // the newest state is applied.
                configJob?.cancel()
                configJob = AppUtils.getViewModelScope(vm).launch { task() }
            }
        }

        mainViewModel?.anchorConfig?.observe(this) { config ->
            if (AnchorConfigHelper.isImListMerge()) {
                // Cleared first, so repeated emissions always leave exactly these two tab ids.
                ChatTabsFragment.tabResIds.clear()
                ChatTabsFragment.tabResIds.add(R.string.vde)
                ChatTabsFragment.tabResIds.add(R.string.vdr)
            }
            // Stored before ABTestRequest is posted, so the config is already set when the event
            // goes out.
            UserManager.anchorConfig = config
            EventBus.post(ABTestRequest())
        }

        lifecycleScope.launch {
            PayAppScanner.reportThrottled(AppHelper.removeMarkers("app(_re)sum*e"))
        }
    }

    fun <T : Serializable> showPopupsWhenResumed(owner: LifecycleOwner, popups: Channel<T>) {
        lifecycleScope.launch {
            // The loop runs while owner is RESUMED, is cancelled when it leaves that state, and
            // restarts on return.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (isActive) {
                    // An item taken while a dialog with this tag is still attached is dropped, not
                    // retried.
                    val data = popups.receive()
                    val fragmentManager = supportFragmentManager
                    val tag = AppHelper.removeMarkers("Rec(har)geP*rom+oti,onD-ial.og")
                    // Only one popup at a time, and never on a destroyed fragment manager
                    if (!fragmentManager.isDestroyed && fragmentManager.findFragmentByTag(tag) == null) {
                        val dialog = ComposeDialogFragment()
                        val bundle = Bundle()
                        bundle.putSerializable(AppHelper.removeMarkers("key(_po)pup*_da+ta"), data)
                        dialog.arguments = bundle
                        dialog.show(fragmentManager, tag)
                    }
                }
            }
        }
    }

    /**
     * Shows one trader coin transfer waiting for the user: its order id and a confirm button,
     * whose OrderActivateClickListener sends the confirmation (status 0 only) and closes the dialog.
     */
    fun showTraderDialog(cmd: TraderCmdModel) {
        val dialog = LtrDialog(this, 0)
        val orderView = TextView(this)
        orderView.text = cmd.mOrderId
        val confirmView = TextView(this)
        confirmView.text = getString(android.R.string.ok)
        confirmView.setOnClickListener(OrderActivateClickListener(confirmView, cmd, dialog))
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.addView(orderView)
        content.addView(confirmView)
        dialog.setContentView(content)
        dialog.show()
    }

    /**
     * Builds the intent that opens the main screen. isNewRegister goes in the extra that the
     * screens after login read back (ProfileEditActivity's LoginRedirectAction and
     * UserInfoObserver pass it on under the same key); worked out from those callers and
     * LoginHelper.key.
     */
    companion object IntentFactory {
        @JvmStatic
        fun newIntent(context: Context, isNewRegister: Boolean): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(AppHelper.removeMarkers("is_(new)_re*gis+ter,_us-er"), isNewRegister)
            return intent
        }
        /** The constant 0 that the trader and deferred-task handlers read from MainActivity. */
        const val ZERO_VALUE = 0

        /**
         * StartupFlow's first step: readies the live session service (app.live3.LiveSession, the
         * live rooms' entry points that the list and call-end screens require later) while the
         * main screen starts. Nothing in it suspends.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER", "RedundantSuspendModifier")
        suspend fun setupLiveSession(activity: MainActivity) {
            ResourceHelper.requireService(LiveSession::class.java)
        }

        /**
         * ForegroundCheck's one step: fetches the server's review status for this install (the
         * risk check the login screen also asks for) and hands it to the home screen's
         * ReviewVersionHandler, which stores the review flags and posts them as a
         * ReviewVersionEvent. A failed fetch leaves the flags as they are.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        suspend fun fetchReviewStatus(activity: MainActivity) {
            val version = LiveApi.getLiveRoomService()
                .checkAndroidReview(EmptyFormBody.getEmptyFormBody())
                .catch { }
                .firstOrNull()
            ReviewVersionHandler.invoke(version)
        }
    }

    inner class DialogDismissHandler(private val state: UserConfigState) {
        suspend operator fun invoke() {
            val isInitialLoad = state.token == "first_init"
            // The "first_init" state waits 300 ms; any other state waits 100 ms.
            delay(if (isInitialLoad) 300L else 100L)
            val vm = mainViewModel
            // Only states not yet loaded pass their config to roomName; a null view model skips
            // it.
            if (vm != null && !state.loaded) {
                vm.userConfig.value = state.config
            }
        }
    }

}
