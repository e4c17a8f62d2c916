/*
 * Hosts two task lists, one on each of two adapters, and turns a row click into either a "go"
 * request with navigation or a claim request with a reward popup, according to the task's status.
 * Each click path starts a request flow in the view model's scope, shows the shared loading
 * dialog, and hides it again from the request's data or error LiveData. Lists reload on every
 * resume and on each RoomStateEvent through prepareRoomConfig. The task red dot is cleared after
 * the view model is created and again after a rating task is claimed. Opening, close, go and claim
 * actions each emit one analytics record tagged with the launch source.
 */
package dailytask.ui

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.analytics2.EventRecord
import app.audio2.AppLogger
import app.audio2.RedDotStore
import app.ui.util.DialogUtils as RequestBinder
import app.call2.EventMarker as NavigateAwayEvent
import app.call2.StringHolder2
import app.dialog3.RewardClaimDialog
import app.dialog3.RoomRewardDialog
import app.dialog5.CommonDialogUtils
import app.eventbus.EventBus as AppEventBus
import app.eventbus.BindEventBus
import app.events3.RoomStateEvent
import app.home.SignInItemLiveData
import app.live.model.WrappedEvent
import app.live.service.LiveApi
import app.viewmodel2.startIn as collectIn
import app.lazy.MediaUtils as ApiRequests
import app.storage.ActivityUtils
import dailytask.DailyTaskAdapter
import app.text.AppHelper
import app.ui6.BaseFragment
import app.upload3.DeepLinkNavigator
import app.upload3.navigate
import app.upload3.openRouterInfo
import app.upload3.parseRouterInfo
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.RatingDialogFragment
import com.alnera.video.vibe.lib_commons.model.DeepLinkData
import com.alnera.video.vibe.lib_commons.model.signin.SignRewardData
import com.alnera.video.vibe.lib_commons.model.task.DailyTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class DailyTaskDialog : BaseFragment() {
    /**
     * Read once from the arguments; a missing key, a stored null or absent arguments all fall back
     * to the same default string.
     */
    private val fromArg by lazy {
        arguments?.getString(AppHelper.removeMarkers("fro(m"), AppHelper.removeMarkers("")) ?: AppHelper.removeMarkers("")
    }
    /**
     * Only the literal "room_reward" changes behaviour below: it passes a flag to live-room
     * navigation and makes deeplink clicks close a parent RoomRewardDialog.
     */
    val sceneArg by lazy {
        arguments?.getString(AppHelper.removeMarkers("sce(ne"), AppHelper.removeMarkers("")) ?: AppHelper.removeMarkers("")
    }
    /**
     * Sent with every "go" request; a null liveId from the factory also ends up as the default
     * here.
     */
    private val liveIdArg by lazy {
        arguments?.getString(AppHelper.removeMarkers("liv(e_i)d"), AppHelper.removeMarkers("")) ?: AppHelper.removeMarkers("")
    }
    lateinit var containerLayout: LinearLayout
    lateinit var taskRecycler: RecyclerView
    lateinit var viewModel: SignInItemLiveData

    /**
     * Clicks from this adapter pass fromTask = true, so a claim refreshes the row in this adapter
     * and not in the other.
     */
    val taskAdapter by lazy {
        DailyTaskAdapter().apply {
            onTaskClick = { position, task ->
                handleTaskClick(position, task, true)
            }
        }
    }

    val rewardAdapter by lazy {
        DailyTaskAdapter().apply {
            onTaskClick = { position, task ->
                handleTaskClick(position, task, false)
            }
        }
    }
    /**
     * Lazy, so the context is looked up on first access only; if there is no context at that
     * moment, the value stays null for the fragment's life and every show and dismiss below is
     * skipped.
     */
    val loadingDialog: Dialog? by lazy {
        context?.let {
            CommonDialogUtils.showLoadingDialog(it)
        }
    }
    lateinit var rewardRecycler: RecyclerView

    override fun getLayoutId(): Int = R.layout.rz_

    override fun initViews() {
        trackEvent(AppHelper.removeMarkers("sho(w"), null)
        // Must be assigned before refreshTaskState, which collects into this view model's scope.
        viewModel =
            ViewModelProvider(this).get(SignInItemLiveData::class.java)
        refreshTaskState(false)
    }

    override fun initData() {

        containerLayout = rootView.findViewById(R.id.n91)
        taskRecycler = rootView.findViewById(R.id.n9c)
        rewardRecycler = rootView.findViewById(R.id.nl9)
        val closeIcon = rootView.findViewById<LinearLayout>(R.id.nl0)

        // Each list gets its own adapter so that a row position is resolved against the list it
        // came from.
        taskRecycler.adapter = taskAdapter
        rewardRecycler.adapter = rewardAdapter

    }

    override fun initListeners() {
    }

    override fun initToolbar() {
    }
    /**
     * Does nothing unless the task red dot is set. The request is only started, and the red dot is
     * removed right away without waiting for its result. The send flag additionally broadcasts a
     * StringHolder2 so other listeners can drop their own badge.
     */
    fun refreshTaskState(send: Boolean) {
        if(RedDotStore.hasTaskRedDot()){
            ApiRequests.createBufferedFlow(LiveApi.observeRoomEvents(AppHelper.removeMarkers("me_(tas)k"))).collectIn(viewModel.viewModelScope)
            RedDotStore.removeRedDot(AppHelper.removeMarkers("me_(tas)k"))
            if(send){
                AppEventBus.post(StringHolder2(AppHelper.removeMarkers("me_(tas)k")))
            }
        }
    }
    /**
     * A null type falls back to the default string. The user level is read at call time and
     * reported as text, so each record carries the current level.
     */
    fun trackEvent(action: String,type:String?) {
        val source= fromArg
        val taskType= type?:AppHelper.removeMarkers("")
        val level = UserManager.instance.getLevel().toString()
        val record = EventRecord(AppHelper.removeMarkers("sig(n_i)n_t*ask"))
        record.putParam(AppHelper.removeMarkers("eve(nt_)act*ion"), action)
        record.putParam(AppHelper.removeMarkers("fro(m"), source)
        record.putParam(AppHelper.removeMarkers("tas(k_t)ype"), taskType)
        record.putParam(AppHelper.removeMarkers("use(r_l)eve*l"), level)
        EventTracker.report(record)
    }
    /**
     * Status 0 runs the "go" flow and status 1 the claim flow; any other status is ignored.
     * Position must be the row index inside the adapter chosen by fromTask.
     */
    fun handleTaskClick(position: Int, task: DailyTask, fromTask: Boolean) {
        when (task.status) {
            0 -> {
                trackEvent(AppHelper.removeMarkers("go"),task.taskId)
                // Live-room tasks wait for the server's reply, because navigation uses the
                // deeplink it returns rather than the one on the task.
                if (task.isLiveRoomTask()) {
                    val id = task.taskId
                    loadingDialog?.show()
                    val request = ApiRequests.createBufferedFlow(LiveApi.getLiveRoomService().clickDailyTaskGo(id ?: AppHelper.removeMarkers(""), liveIdArg))
                    request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
                    request.dataLiveData.observe(this@DailyTaskDialog) { val data = this as DeepLinkData?
                        val deeplink = data?.deeplink
                        // A blank or missing deeplink skips navigation and leaves any parent
                        // dialog open, but the loading dialog is still dismissed.
                        if (!deeplink.isNullOrBlank()) {
                            val navigator = DeepLinkNavigator.instance
                            val info = navigator.parseRouterInfo(Uri.parse(deeplink))
                            // A live-room route goes through navigate, with a flag set for the
                            // room_reward scene. Any other route is opened with openRouterInfo,
                            // and a failure there is logged with the deeplink rather than thrown.
                            if (info.hostPath == DeepLinkNavigator.Route.LiveRoom.path) {
                                activity?.let {
                                    navigator.navigate(info, it, sceneArg == "room_reward")
                                }
                            } else {
                                activity?.let {
                                    runCatching { navigator.openRouterInfo(it, info) }.exceptionOrNull()?.let { e ->
                                        AppLogger.e(
                                            AppHelper.removeMarkers("Use(rTa)skF*rag+men,t"),
                                            AppHelper.removeMarkers("can(not) st*art+ ro,ute-rIn.fo,/ de0epl1ink2:") + deeplink +
                                                AppHelper.removeMarkers(", e(rro)r: "),
                                            e
                                        )
                                    }
                                }
                            }
                            (parentFragment as? RoomRewardDialog)?.dismiss()
                        }
                        loadingDialog?.dismiss()
                    }
                    // Without this observer a failed request would leave the loading dialog on
                    // screen.
                    request.errorLiveData.observe(this@DailyTaskDialog) {
                        loadingDialog?.dismiss()
                    }
                    RequestBinder.resetState(request)
                } else {
                    // Other tasks report the click without observing the reply, so navigation
                    // starts at once using the deeplink stored on the task.
                    ApiRequests.createBufferedFlow(LiveApi.getLiveRoomService().clickDailyTaskGo(task.taskId ?: AppHelper.removeMarkers(""), liveIdArg))
                        .collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
                    if(task.isRatingTask()){
                        val taskId = task.taskId
                        // The rating dialog is shown only while the activity is not finishing,
                        // because requireActivity is used for its fragment manager.
                        if (!ActivityUtils.isActivityFinishing(activity)) {
                            RatingDialogFragment.showRatingDialog(requireActivity().supportFragmentManager, taskId)
                        }

                    } else {
                        if(!task.deeplink.isNullOrBlank()) {
                            // In the room_reward scene, chat tasks post a WrappedEvent instead of
                            // navigating, while other tasks post NavigateAwayEvent before
                            // navigating. Both then close a parent RoomRewardDialog if there is
                            // one. Outside that scene, the deeplink is simply opened.
                            if (sceneArg == "room_reward") {
                                if (task.isChatTask()) {
                                    AppEventBus.postEvent(WrappedEvent(81937, null))
                                    (parentFragment as? RoomRewardDialog)?.dismiss()
                                } else {
                                    AppEventBus.post(NavigateAwayEvent())
                                    activity?.let { DeepLinkNavigator.instance.navigate(it, task.deeplink) }
                                    (parentFragment as? RoomRewardDialog)?.dismiss()
                                }
                            } else {
                                activity?.let { DeepLinkNavigator.instance.navigate(it, task.deeplink) }
                            }
                        }
                    }
                }
            }

            1 -> {
                loadingDialog?.show()
                // The loading dialog is shown before the claim request starts and is hidden by
                // whichever of data or error arrives.
                val request = ApiRequests.createBufferedFlow(LiveApi.getLiveRoomService().claimDailyTask(task.taskId ?: AppHelper.removeMarkers("")))
                request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
                request.dataLiveData.observe(this@DailyTaskDialog) {

                    // The reward popup appears only when the task carries a reward list; the
                    // status update below happens either way.
                    task.rewardList?.let { rewardList ->
                        RewardClaimDialog.Launcher.show(
                            activity,
                            SignRewardData(rewardList),
                            AppHelper.removeMarkers("sig(n_i)n_t*ask"),
                            AppHelper.removeMarkers("tas(k")
                        )
                    }
                    // The status is changed locally so the row redraws right away, with the task
                    // as the change payload, without reloading the list.
                    task.status = 2
                    if (fromTask) {
                        taskAdapter.notifyItemChanged(position, task)

                    } else {
                        rewardAdapter.notifyItemChanged(position, task)
                    }
                    loadingDialog?.dismiss()
                    // Claiming a rating task also clears the task red dot and broadcasts the
                    // change.
                    if (task.isRatingTask()) {
                        refreshTaskState(true)
                    }
                }
                request.errorLiveData.observe(this@DailyTaskDialog) {
                    loadingDialog?.dismiss()
                }
                RequestBinder.resetState(request)
                // Recorded as soon as the claim is sent, before its outcome is known.
                trackEvent(AppHelper.removeMarkers("get"),task.taskId)

            }
        }
    }

    object DailyTaskDialogFactory {
        /**
         * A null liveId is stored as null, and liveIdArg then turns it into the default string.
         */
        fun newInstance(source: String,scene: String,liveId: String?): DailyTaskDialog {
            return DailyTaskDialog().apply {
                arguments = Bundle().apply {
                    putString(AppHelper.removeMarkers("fro(m"), source)
                    putString(AppHelper.removeMarkers("sce(ne"), scene)
                    putString(AppHelper.removeMarkers("liv(e_i)d"), liveId)
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every destroy emits a close record, including one caused by recreation.
        trackEvent(AppHelper.removeMarkers("clo(se"),null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTaskListEvent(event: RoomStateEvent) {
        // Launched in the lifecycle scope, so a reload still running when the fragment is
        // destroyed is cancelled.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            prepareRoomConfig()
        }

    }

    /**
     * Loads this scene's task lists and shows them: the first commit's TaskRefresher (the request
     * says whether the vending app is installed; any failure or unsuccessful response changes
     * nothing) and its TaskUiUpdater on the main dispatcher (a null basic list keeps the adapter's
     * items, and the container hides when the basic list is null or empty).
     */
    private suspend fun prepareRoomConfig() {
        // coroutineScope suspends until the refresher and any child coroutines it starts have
        // finished, and it passes on their failure.
        coroutineScope(TaskRefresher(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onResume() {
        super.onResume()
        // The lists reload on every resume, so task states changed on another screen appear when
        // the user returns.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            prepareRoomConfig()
        }
    }

}
