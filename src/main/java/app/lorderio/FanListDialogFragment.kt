/*
 * Shows a bottom-anchored dialog with a room's daily tasks and fan-level progress. FanListLauncher
 * adds the fragment under TAG with the room id in its arguments, or re-shows it if it already
 * exists. onInitViews looks up the views and fills zero placeholders, onBindViews wires the
 * clicks, and onAfterViewCreated requests the member home data for roomId. A successful result
 * reaches bindResult through FansLoadCallback, which fills the task list, the counts and the
 * progress percentage. A failure goes to FansErrorCallback, which hides the loading dialog and
 * shows the empty view.
 */
package app.lorderio

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineStart as DispatchType
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.setClickListener
import app.chat.feedback.ChatViewModel
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import app.ui6.setItemClickListener
import app.list.binding.ScoreItemBinder
import app.live.model.LordeRioUserTask
import app.live.model.LordeRioUserTaskInfo
import app.service3.ServiceHolder
import app.lazy.MediaUtils
import app.image.target.ImageLoader
import app.user.UserManager
import app.ui.util.DialogUtils
import app.log.LogFormatter
import com.alnera.video.vibe.R

/**
 * 日常任务, 粉丝等级. 包含每日任务和粉丝等级两部分
 */
class FanListDialogFragment : BaseDialogFragment() {
    lateinit var closeButton: ImageView
    lateinit var fanCountText: TextView
    lateinit var fanList: RecyclerView
    lateinit var levelText: TextView
    lateinit var progressText: TextView
    lateinit var nameText: TextView
    lateinit var progressBar: ProgressBar
    lateinit var avatarView: ImageView
    lateinit var emptyView: View
    /**
     * Replaced by bindResult with the filtered task list, which is then handed to the adapter.
     */
    var fans = ArrayList<LordeRioUserTask>()
    lateinit var badgeView: ImageView
    val viewModel: ChatViewModel by viewModels()
    val adapter by lazy {
        ScoreItemBinder()
    }
    /**
     * Read once from the arguments set by FanListLauncher, with a marker-stripped constant used
     * when the arguments or the key are absent.
     */
    val roomId by lazy {
        arguments?.getString(AppHelper.removeMarkers("key(_li)ve_*id")) ?: AppHelper.removeMarkers("")
    }

    @SuppressLint("SetTextI18n")
    override fun onInitViews() {
        // All lateinit views are assigned here, so rootView must be non-null before the text
        // assignments below read them.
        rootView?.run {
            fanList = findViewById(R.id.na_)
            closeButton = findViewById(R.id.nfm)
            fanCountText = findViewById(R.id.nfe)
            levelText = findViewById(R.id.nfr)
            progressText = findViewById(R.id.nfq)
            nameText = findViewById(R.id.nfu)
            progressBar = findViewById(R.id.odd)
            avatarView = findViewById(R.id.nfp)
            badgeView = findViewById(R.id.nvw)
            emptyView = findViewById(R.id.n7v)
        }
        // Zero placeholders shown until bindResult writes the real values.
        fanCountText.text = String.format(getString(R.string.f41), 0)
        levelText.text = String.format(getString(R.string.f49), 0)
        progressText.text = String.format(getString(R.string.f4_), 0)
        // Dismissed again by FansLoadCallback, by FansErrorCallback or in onDestroy.
        contentDialog?.show()
        fanList.run {
            // The qualified reference is needed because inside run a bare adapter would mean
            // RecyclerView.adapter.
            adapter = this@FanListDialogFragment.adapter
        }
    }

    override fun onBindViews() {
        // RoomMenuClickListener and FansClueRuleClick are the task row's and the fan count's
        // click bodies.
        fanList.setItemClickListener(true, RoomMenuClickListener(this))
        closeButton.setClickListener {
            dismiss()
        }
        fanCountText.setClickListener(FansClueRuleClick(this))
    }

    public override fun onAfterViewCreated() {
        // The flow is collected on the view model's scope, and both observers use this fragment as
        // their lifecycle owner.
        val taskFlow = MediaUtils.createBufferedFlow(ServiceHolder.getService().getMemberHome(roomId))
        taskFlow.collectOn(viewModel.viewModelScope, DispatchType.DEFAULT)
        taskFlow.observeData(this, FansLoadCallback(this))
        taskFlow.observeError(this, FansErrorCallback(this))
        DialogUtils.resetState(taskFlow)
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun bindResult(result: LordeRioUserTaskInfo) {
        nameText.text = ResourceUtils.getFormattedString(R.string.f42, result.profile?.title
                ?: AppHelper.removeMarkers(""))
        // Keeps only the four listed task ids, in server order, so tasks [stay_in_room, other,
        // send_gift] give a list of 2.
        val list = arrayListOf<LordeRioUserTask>()
        // If iteration throws, the error is logged and the list keeps the items added before the
        // failure.
        try {
            result.taskList?.forEach { item ->
                if (item.taskId == "stay_in_room"
                        || item.taskId == "chat_in_room"
                        || item.taskId == "share_room"
                        || item.taskId == "send_gift"
                ) {
                    list.add(item)
                }
            }
        } catch (e: Exception) {
            LogFormatter.logError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", StringBuilder(), e, Logger,
                    AppHelper.removeMarkers("xhs(-lo)g"))
        }
        fans = list
        // The empty view is visible exactly when no task matched.
        AppUtils.setVisible(emptyView, list.isEmpty())
        adapter.setItems(fans)
        fanCountText.text = String.format(getString(R.string.f41), result.roomMemberCnt)
        levelText.text = String.format(getString(R.string.f49), result.levelInfo?.level)
        // A null levelInfo turns all three values into 0.
        val maxIntimacy = result.levelInfo?.levelNeedIntimacy ?: 0
        val currentIntimacy = result.levelInfo?.extraIntimacy ?: 0
        val needIntimacyForNextLevel = result.levelInfo?.needIntimacy ?: 0
        Logger.debug(TAG, LogFormatter.build("ext(raI)nti*mac+y=", StringBuilder(), currentIntimacy,
                ",le(vel)Nee*dIn+tim,acy-=", needIntimacyForNextLevel))
        // Percentage with float math, truncated: extra 30 with need 120 gives 25, and 1 of 3 gives
        // 33. If need is 0, a levelNeedIntimacy of 0 gives 100 and any other value gives 0.
        val current = if (needIntimacyForNextLevel > 0)
            (currentIntimacy * 1f / needIntimacyForNextLevel * 100).toInt()
        else if (maxIntimacy == 0) 100 else 0         //已经达到满级，或者当前等级需要的亲密度是0
        progressBar.run {
            progress = current
            max = 100
        }
        Logger.info(TAG, AppHelper.removeMarkers("cur(=") + current + AppHelper.removeMarkers(",ma(x=1)00"))
        // At 100 the text is f4g. Otherwise it is f4_ with maxIntimacy, and f44 is appended on a
        // new line unless status is 1.
        progressText.text = if (current == 100) {
            getString(R.string.f4g)          //只是达到“当前”等级满级，或者已经达到满级
        } else {
            if (result.levelInfo?.status == 1) String.format(getString(R.string.f4_), maxIntimacy) else {
                String.format(getString(R.string.f4_), maxIntimacy) +
                        "\n" + getString(R.string.f44)
            }
        }
        //是满级的情况下
        if (current == 100) {
            progressText.text = getString(R.string.f4g)
        }
        // The avatar comes from the current user and the badge from the level icon, and both share
        // the same placeholder.
        ImageLoader.loadPlaceholder(avatarView.context, avatarView,
                UserManager.currentUserInfo()?.avatarUrl,
                placeHolder = R.mipmap.sl7)
        ImageLoader.loadWithCallback(badgeView.context, badgeView,
                result.levelInfo?.levelIcon,
                placeHolder = R.mipmap.sl7)
    }

    override fun getLayoutRes(): Int {
        return R.layout.rv5
    }

    override val width: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val height: Int get() {
        // A fixed height of 500 dp, converted to pixels.
        return AppUtils.dpToPxRounded(500)
    }

    override val gravity: Int get() {
        return Gravity.BOTTOM
    }

    /**
     * Nothing behind the dialog is dimmed.
     */
    override val dimAmount: Float get() {
        return 0.0f
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the content dialog so it does not outlive the fragment.
        contentDialog?.dismiss()
    }

    companion object {
        /**
         * Used both as the log tag and as the fragment-manager tag that FanListLauncher looks up.
         */
        val TAG = AppHelper.removeMarkers("dq-(fan)s-") + FanListDialogFragment::class.java.simpleName
    }

    object FanListLauncher {
        fun show(activity: FragmentActivity?, roomId: String?) {
            // Returns without showing anything when the activity is invalid.
            if (ActivityUtils.isActivityInvalid(activity)) {
                return
            }
            activity?.run {
                val manager = supportFragmentManager
                manager.beginTransaction().apply {
                    // An existing instance is shown again as it is, and it keeps the room id it
                    // was first added with.
                    val fragment = manager.findFragmentByTag(TAG)
                    if (fragment != null) {
                        show(fragment)
                    } else {
                        FanListDialogFragment().apply {
                            arguments = Bundle().apply {
                                putString(AppHelper.removeMarkers("key(_li)ve_*id"), roomId)
                            }
                        }.also {
                            // Added with container id 0, so the fragment is not placed in a layout
                            // container. The transaction is committed even after the activity's
                            // state is saved.
                            add(0, it, TAG)
                        }
                    }
                }.commitAllowingStateLoss()
            }
        }
    }
}
