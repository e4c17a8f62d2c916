/*
 * Runs as a one-argument callback that ignores its argument. It shows a short toast, clears the
 * share flag on the given ShareUserInfo and redraws that one adapter row. It then builds an
 * EventRecord holding the list type, role, room type, live id and room mode value, and passes it
 * to dispatchWithDefaults.
 */
package app.audience

import app.analytics2.EventRecord
import app.audio2.ToastUtils
import app.live.model.ListMode
import app.live.model.ShareUserInfo
import app.log3.FlagDefaults
import app.text.AppHelper
import app.eventlog.EventLogHelper as EventParams
import app.audience.PartyProfileAdapter as AudienceAdapter
import app.audience.AudienceListFragment as AvatarLoader
import app.viewmodel.ChatListViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

class MusicPanelPresenter(
    private val roomController: ShareUserInfo,
    private val inputAdapter: AudienceAdapter,
    private val itemPosition: Int,
    private val itemList: ListMode,
    private val roomType: Int,
    private val avatarLoader: AvatarLoader,
    private val roomModeType: RoomModeType,
    private val role: String,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        ToastUtils.showShortToastRes(R.string.iyq)
        roomController.clearCanShare()
        // Only the row at itemPosition is refreshed, so that position must still be valid in the
        // adapter when the callback runs.
        inputAdapter.notifyItemChanged(itemPosition)
        val tabPosition = itemList.type
        val roomTypeString = roomType.toString()
        // The cast throws ClassCastException if the loader's view model is not a
        // ChatListViewModel.
        val chatViewModel = avatarLoader.viewModel as ChatListViewModel
        val sharedModeCount = roomModeType.value.toString()
        val action = AppHelper.removeMarkers("cli(ck")
        val n = EventRecord(AppHelper.removeMarkers("sha(re_)roo*m"))
        androidx.appcompat.app.EW.qD("eve(nt_)act*ion", n, action, "lis(t", tabPosition)
        EventParams.putPair(n, AppHelper.removeMarkers("rol(e"), role, "roo(m_t)ype", roomTypeString)
        EventParams.putPair(n, AppHelper.removeMarkers("roo(m_i)d"), chatViewModel.liveId, "mod(e_t)ype", sharedModeCount)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(n, false, 3)
    }
}
