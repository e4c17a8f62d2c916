/*
 * Shows a full-width, undimmed bottom dialog for a room reward round, fed by a CountdownViewModel
 * shared with the hosting activity. DialogLauncher creates or re-shows it with room arguments that
 * the lazy properties read. onInitViews must run before the other hooks, because it assigns the
 * lateinit views and the view model that they use. Each reward update redraws the counts, winners,
 * progress, countdown and scrolling texts, and restarts a handler loop that shows one ranked user
 * every two seconds.
 */
package app.live.dialog2

import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.feed.items.UnreadBadgeItem
import app.live.room.PipPermissionUtils
import analytics2.GarveFenUtils
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import app.ui10.hide
import app.ui10.show
import app.ui.util.ViewUtils
import app.ui6.BaseDialogFragment
import app.user.UserManager
import app.viewmodel.CountdownViewModel
import app.image.target.ImageLoader
import app.image.target.SpacingItemDecoration
import app.handler2.WeakMessageHandler
import app.room.model.RoomUser
import app.room.model.Winner
import app.analytics3.EventTracker
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserProperties
import com.alnera.video.vibe.lib_commons.widget.NumberImageView
import com.alnera.video.vibe.lib_commons.widget.ScrollingTextView
import com.alnera.video.vibe.lib_commons.widget.SuperWinProgressBar
import com.alnera.video.vibe.live.view.RoomSuperWinCountdownView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SuperWinDialogFragment : BaseDialogFragment() {
    /**
     * Assigned in onInitViews; reportEvent and onSetupListeners read it, so neither may run
     * earlier.
     */
    lateinit var viewModel: CountdownViewModel
    /**
     * Created on first access without locking, so only the main thread may touch it; the same
     * instance backs the recycler view and the pool count.
     */
    val adapter: UnreadBadgeItem by lazy(mode = LazyThreadSafetyMode.NONE) { AdapterFactory() }
    var rankList: List<Winner>? = null
    /**
     * Message 100 carries the next index in arg1. When that index reaches the list size it wraps
     * to ZERO, so with three users the banner shows 0, 1, 2, 0 and so on.
     */
    val handler =
        WeakMessageHandler<SuperWinDialogFragment>(
            { msg: Message ->
                if (msg.what == 100) {
                    val list = rankList
                    val i = list?.size ?: 0
                    val index = msg.arg1
                    showRankAt(if (i > index) index else ZERO)
                }
            }, this
        )
    lateinit var recyclerView: RecyclerView

    lateinit var progressBar: SuperWinProgressBar

    lateinit var coroutine: RoomSuperWinCountdownView

    lateinit var coroutine2: NumberImageView

    lateinit var coroutine3: View

    lateinit var coroutine4: ImageView

    lateinit var toiPicFrescoView: ImageView

    lateinit var coroutine5: Button

    lateinit var coroutine6: Button

    lateinit var toiPicFrescoView2: ScrollingTextView

    lateinit var coroutine7: TextView

    lateinit var footerView: View


    /**
     * Each argument is read once, on first access; a missing bundle or key falls back to a
     * default, which is false for isAdmin and -1 for roomType.
     */
    val roomId: String by lazy(mode = LazyThreadSafetyMode.NONE) { arguments?.getString(AppHelper.removeMarkers("key(_li)ve_*id")) ?: AppHelper.removeMarkers("") }
    val role: String by lazy(mode = LazyThreadSafetyMode.NONE) { arguments?.getString(AppHelper.removeMarkers("roo(m_r)ole")) ?: AppHelper.removeMarkers("") }
    val isAdmin: Boolean by lazy(mode = LazyThreadSafetyMode.NONE) { arguments?.getBoolean(AppHelper.removeMarkers("roo(m_a)dmi*n"), false) ?: false }
    val fromPage: String by lazy(mode = LazyThreadSafetyMode.NONE) { arguments?.getString(AppHelper.removeMarkers("pag(e_f)rom")) ?: AppHelper.removeMarkers("") }
    val roomType: Int by lazy(mode = LazyThreadSafetyMode.NONE) { arguments?.getInt(AppHelper.removeMarkers("roo(m_t)ype"), -1) ?: -1 }

    override fun onAfterViewCreated() {
        if (ActivityUtils.isInvalid(activity)) return
        reportEvent(AppHelper.removeMarkers("sho(w"))
    }

    override fun getLayoutRes() = R.layout.rve

    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val gravity: Int get() = Gravity.BOTTOM

    override val dimAmount: Float get() = 0.0f

    override fun onBindViews() {
        if (ActivityUtils.isInvalid(activity)) return
        // The rule icon, the join button and the admin-only button get their handlers; each
        // handler keeps a reference to this fragment.
        ClickListeners.setClickListener(coroutine4, RuleClickListener(this))
        ClickListeners.setClickListener(coroutine6, JoinClickListener(this))
        ClickListeners.setClickListener(coroutine5, ShowDialogAction(this))
    }

    /**
     * rootView must already exist; otherwise the lateinit views stay unassigned and the recycler
     * setup below throws.
     */
    override fun onInitViews() {
        val r = rootView
        if (r != null) {
            recyclerView = r.findViewById(R.id.oqg)
            progressBar = r.findViewById(R.id.osf)
            coroutine5 = r.findViewById(R.id.ne3)
            coroutine6 = r.findViewById(R.id.neg)
            coroutine4 = r.findViewById(R.id.ovq)
            coroutine2 = r.findViewById(R.id.njg)
            coroutine = r.findViewById(R.id.nkf)
            toiPicFrescoView2 = r.findViewById(R.id.oa3)
            toiPicFrescoView = r.findViewById(R.id.otv)
            coroutine7 = r.findViewById(R.id.otu)
            coroutine3 = r.findViewById(R.id.ovi)
            val view1 = r.findViewById<ImageView>(R.id.ovv)
            val view2 = r.findViewById<ImageView>(R.id.nwb)
            footerView = r.findViewById(R.id.osh)
        }
        // Scoped to the activity, so every fragment of that activity shares the same countdown
        // state; requireActivity throws when the fragment is detached.
        viewModel = ViewModelProvider(requireActivity())[CountdownViewModel::class.java]

        if (ActivityUtils.isInvalid(activity)) return
        recyclerView.addItemDecoration(SpacingItemDecoration(AppUtils.dpToPx(5).toInt()))
        recyclerView.adapter = adapter
        AppUtils.setVisible(coroutine5, isAdmin)
        ViewUtils.startPulse(coroutine6)
    }

    override fun onSetupListeners() {
        if (ActivityUtils.isInvalid(activity)) return
        viewModel.rewardFlow.observe(this) { reward ->
            coroutine2.count = reward.coinsWinner.toInt()
            adapter.count = reward.coinsPool.toInt()
            // Works on a copy of the winner list; an empty list becomes null, and null is what the
            // adapter then receives.
            val list: ArrayList<RoomUser>? = ArrayList(reward.winnerList).takeIf { it.isNotEmpty() }
            // The current user is only placed when there are winners and the status is nonzero.
            if (list != null && reward.status != 0L) {
                val current: UserProperties? = UserManager.currentUserInfo()
                var me: RoomUser? = null
                var myPosition = -1
                // Matches the user id, as text, against the current uid; if the id occurs twice,
                // the later position wins.
                list.forEachIndexed { position, roomUser ->
                    if (roomUser.userId.toString() == current?.uid) {
                        me = roomUser
                        myPosition = position
                    }
                }
                if (me != null && myPosition > 3) {
                    list.remove(me!!)
                }
                // The current user is shown at rank 4 unless already within the first four entries
                if ((me != null && myPosition > 3) || me == null) {
                    // The inserted entry has the current user's uid, avatar and nickname with a
                    // score of 0; with no uid the id is 0, and a null avatar or nickname becomes
                    // the text "null".
                    val room = RoomUser(current?.uid?.toLong() ?: 0L, current?.avatarUrl.toString(), 0L, current?.nickName.toString())
                    // Example: with eight winners and the user at position 6, that entry is
                    // removed, leaving seven, and the new one goes in at index 3; with only two
                    // winners it is appended as the third.
                    if (list.size > 3) list.add(3, room) else list.add(room)
                    // Caps the list at eleven entries: ten winners without the user become eleven
                    // after the insert, while eleven become twelve and lose the last entry.
                    if (list.size > 11 && list.isNotEmpty()) {
                        list.removeAt(list.lastIndex)
                    }
                }
            }
            adapter.setItems(list)

            val roundId = reward.roundId
            progressBar.labelView.setText(kotlin.jvm.internal.EY_2.bg2(roundId.toInt()))
            // Percentage by integer division: 30 joined against a round value of 100 gives 30, and
            // 33 against 200 gives 16.
            val t = ((reward.coinsJoin.toInt() * 100) / roundId).toInt()
            progressBar.setProgress(t)

            if (reward.stage == 2) {
                val sec = viewModel.remaining
                val scope = lifecycle.coroutineScope
                Logger.d(AppHelper.removeMarkers("Roo(mSu)per*Win+Cou,ntd-own.Vie/w"), AppHelper.removeMarkers("sta(rtC)oun*tDo+wn ,sta-rt=") + sec)
                // A running countdown is left untouched
                val job = coroutine.countdownJob
                if (job == null || !job.isActive) {
                    // Example: 3 remaining seconds show 3 at once, then 2, 1 and 0 one second
                    // apart, and then the loop ends; with 0 remaining nothing is launched.
                    coroutine.totalSeconds = sec
                    coroutine.updateCountdown(sec)
                    if (coroutine.totalSeconds != 0) {
                        // Runs in the fragment lifecycle's scope, so the loop ends with that
                        // lifecycle; the job is stored on the view, so the next update can see
                        // whether it is still active.
                        coroutine.countdownJob = scope.launch {
                            while (coroutine.totalSeconds > 0) {
                                delay(1000L)
                                coroutine.totalSeconds--
                                coroutine.updateCountdown(coroutine.totalSeconds)
                            }
                        }
                    }
                }
                coroutine.show()
            } else {
                coroutine.hide()
            }
            val poolLimit = reward.coinsCost
            // Two texts are chosen for the scroller: a fixed pair in stage 2; otherwise the choice
            // depends on whether the status is 0 and on whether the round is full while the pool
            // is below it.
            val scrollTexts = if (reward.stage == 2) {
                arrayListOf(ResourceUtils.getString3(R.string.vch), ResourceUtils.getString3(R.string.vce))
            } else if (reward.status == 0L) {
                arrayListOf(
                    ResourceUtils.getString3(R.string.vcp),
                    if (reward.coinsJoin == roundId && reward.coinsPool < roundId) {
                        // Example: coinsJoin 100 equals the round value 100, the pool of 40 is
                        // below it and coinsCost is 150, so the text is formatted with 110.
                        ResourceUtils.getFormattedString(R.string.vcb, poolLimit - reward.coinsPool)
                    } else {
                        ResourceUtils.getFormattedString(R.string.vc7, reward.coinsPool)
                    }
                )
            } else {
                arrayListOf(
                    if (reward.coinsJoin == roundId && reward.coinsPool < roundId) {
                        ResourceUtils.getFormattedString(R.string.vcb, poolLimit - reward.coinsPool)
                    } else {
                        ResourceUtils.getString3(R.string.vc3)
                    },
                    ResourceUtils.getString3(R.string.vce)
                )
            }
            toiPicFrescoView2.setData(scrollTexts)
            // Clearing any queued message 100 before showing index 0 keeps a single rotation
            // running per update.
            rankList = reward.userList
            handler.removeMessages(100)
            showRankAt(ZERO)
            if (reward.stage == 3) {
                EffectDialogFragment.Launcher.show(activity, role, true)
            }
        }
    }

    fun showRankAt(position: Int) {
        val ranks = rankList
        // An empty list or an index past its end posts nothing, which stops the rotation until the
        // next update.
        if (ranks.isNullOrEmpty() || position >= ranks.size) return
        val item = ranks.get(position)
        Logger.d(AppHelper.removeMarkers("Roo(mSu)per*Win+Dia,log"), AppHelper.removeMarkers("upd(ate)Cla*imI+nfo,:po-sit.ion/=") + position + " " + item)
        ImageLoader.loadPlaceholder(toiPicFrescoView.context, toiPicFrescoView, item.avatarUrl, placeHolder = R.mipmap.sl7)
        // Shows the avatar with a placeholder image and a formatted line of nickname and score; a
        // null nickname falls back to a default.
        coroutine7.text = ResourceUtils.getFormattedString(R.string.vca, item.nickname ?: AppHelper.removeMarkers(""), item.score)
        // Shows the next entry after two seconds
        val msg = Message().apply {
            what = 100
            arg1 = position + 1
        }
        handler.sendMessageDelayed(msg, 2000)
    }

    /**
     * Logs the action with the user's role key, this room role, the label of the latest reward
     * stage and the source page; before any reward arrives, the label falls back to a default.
     */
    fun reportEvent(action: String) {
        if (viewModel.rewardFlow == null) return
        val t = GarveFenUtils.getUserRoleKey()
        val r = viewModel.rewardFlow.value
        val cat = r?.stageLabel() ?: AppHelper.removeMarkers("")
        EventTracker.logSuperWinPage(action, t, role, cat, fromPage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every pending rank message so that no rotation step runs after the view is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Reuses a dialog already added under TAG, clearing only its dismiss listener and keeping its
     * old arguments; otherwise it builds a new one with fresh arguments. It does nothing for an
     * invalid activity or for one in picture-in-picture.
     */
    object DialogLauncher {
        private val TAG = AppHelper.removeMarkers("Roo(mSu)per*Win+Dia,log")

        fun show(activity: FragmentActivity?, roomId: String, role: String, isAdmin: Boolean, from: String, roomType: Int) {
            if (ActivityUtils.isInvalid(activity) || (activity != null && PipPermissionUtils.isActivityInPip(activity))) return
            val fm = activity!!.supportFragmentManager
            val ft = fm.beginTransaction()
            val existing = fm.findFragmentByTag(TAG) as? SuperWinDialogFragment
            if (existing != null) {
                ft.show(existing)
                existing.onDismissListener = null
            } else {
                SuperWinDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString(AppHelper.removeMarkers("key(_li)ve_*id"), roomId)
                        putString(AppHelper.removeMarkers("roo(m_r)ole"), role)
                        putString(AppHelper.removeMarkers("pag(e_f)rom"), from)
                        putInt(AppHelper.removeMarkers("roo(m_t)ype"), roomType)
                        putBoolean(AppHelper.removeMarkers("roo(m_a)dmi*n"), isAdmin)
                    }
                    onDismissListener = null
                }.also {
                    ft.add(ZERO, it, TAG)
                }
            }
            ft.commitAllowingStateLoss()
        }
    }

    companion object {
        const val ZERO = 0
    }
}
