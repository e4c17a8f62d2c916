package app.profile

import android.app.Dialog
import androidx.fragment.app.Fragment
import app.events3.LiveEventHub
import app.coroutine.intrinsics.CommonUtils as UserRole
import app.dialog5.CommonDialogUtils
import app.text.Kernel
import app.ui.adapter.MeItemAdapter
import app.upload3.StatusViews
import app.user.SessionHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.MeItem
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorTipCmd
import kotlinx.coroutines.flow.Flow

// Items whose icon is in [ids] are sorted before the others.
internal class MeItemComparator(private val ids: Set<Int>) : (MeItem, MeItem) -> Int {
    /**
     * Returns 0 when both or neither icon is in ids, so a stable sort keeps the existing order
     * inside each group.
     */
    override fun invoke(item: MeItem, item1: MeItem): Int {
        val iconStatus0 = ids.contains(item.picResId)
        val iconStatus1 = ids.contains(item1.picResId)
        return when {
            iconStatus0 && !iconStatus1 -> -1
            !iconStatus0 && iconStatus1 -> 1
            else -> 0
        }
    }
}

class MeFragment : Fragment() {
    /**
     * With stable ids, RecyclerView matches rows across updates by id, so each item must keep the
     * same id for as long as it is shown.
     */
    private val recyclerAdapter by lazy { MeItemAdapter().apply { setHasStableIds(true) } }
    var userInfo: UserInfo? = null
    var redDotText = ""
    private var hasBagRedDot = false

    /**
     * The fragment's loading dialog, built on first use (as ProfileFragment's); null when no
     * context is attached then.
     */
    private val dialogLazy = lazy {
        context?.let { CommonDialogUtils.showLoadingDialog(it) }
    }

    fun getLoadingDialog(): Dialog? = dialogLazy.value

    private suspend fun loadingCollectJob(flow: Flow<Unit>) = flow.collect {
        // This flag is only ever set here, so every emission marks the bag red dot.
        hasBagRedDot = true
        postMenuItemUpdate(true, R.mipmap.szl) {
            subTitleRes = getString(R.string.v_c)
            // redDotText mirrors the subtitle just set on this item.
            redDotText = subTitleRes ?: Kernel.decodeStringByRemove("")
            subTitleColor = StatusViews.getColorValue(R.color.cvx)
        }
    }

    private suspend fun userInfoCollectJob(flow: Flow<UserInfo>) = flow
        .collect() {
            incomeLevel = it.incomeLevel
            displayVideoCallPrice = it.displayVideoCallPrice
            extraBonus = it.extraBonus
            isRealAnchor = it.isReal
            // userInfo comes from the session holder, not from the emitted value, which only feeds
            // the fields and counters here.
            userInfo = SessionHolder.UserManager.currentUserInfo()
            updateWithdrawInfo(userInfo)
            // The views may be null, and each update is then skipped.
            propsNumberView.value?.text = it.totalSpecie.toString()
            getCashView()?.text = Kernel.decodeStringByRemove("\u2248 ") + it.cash
            getNameView()?.text = userInfo?.nickName
            refreshItemSubtitles()
            refreshUserData(false)
        }

    private suspend fun usageGuideCollectJob(flow: Flow<AnchorTipCmd>) = flow.collect {
        // Only interviewees react, and for other roles the cached tip stays replayable.
        if (UserRole.isInterviewee()) {
            if (it.position == "HOST_USAGE_GUIDE") {
                // Only this position updates the subtitle, but the replay cache is reset for any
                // position.
                updateItemSubtitle(14)
            }
            // Drop the cached tip so it is not replayed to new collectors
            LiveEventHub.ixteRenTipChannel.resetReplayCache()
        }
    }

    companion object {
        /** Flag value CoinsClickRef reads before showing its toast, as ProfileFragment has it. */
        const val defaultFlag = 0
    }
}
