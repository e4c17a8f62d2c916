/*
 * Routes a tap on one row of the follow list to either a live room or a follow request. The item
 * is looked up by position in the list held by the fragment's view model. The tap is dropped when
 * the row can't be clicked, has no user, the activity is invalid, or the cached user is deleted
 * (the last case shows a toast). Users whose status is Live or Party go to startLiveWithDefaults;
 * every other status goes to DeviceUtils.startRequest.
 */
package app.alnovio

import android.view.View
import app.audio2.ToastUtils
import app.call3.FollowType
import app.call3.PageTracker
import app.config8.OnlineStatus
import app.live3.LiveRoomInfo2
import app.live3.LiveSession
import app.live3.startLiveWithDefaults
import app.locator.Services
import app.storage.ActivityUtils
import app.text.StringDecoder
import app.user.UserRepository
import analytics.DeviceUtils
import com.alnera.video.vibe.R

class FollowItemClickAction(val fragment: AlnoVioFragment) : Function2<View, Int, Unit> {
    override fun invoke(it: View, position: Int) {
        val info = fragment.viewModel?.listLiveData?.value
        val list = info?.list ?: return
        // getOrNull turns a position that no longer exists, such as after the list shrank, into a
        // silent no-op instead of an exception.
        val followItemInfo = list.getOrNull(position) ?: return
        if (!followItemInfo.canClick()) {
            return
        }
        val userInfo = followItemInfo.userInfo ?: return
        if (ActivityUtils.isInvalid(fragment.activity)) return
        val cachedUser = UserRepository.getCachedUser(userInfo.uid ?: StringDecoder.decode(""))
        // Only a cache hit marked deleted blocks the tap; a cache miss lets it through.
        if (cachedUser != null && cachedUser.isDeleted()) {
            ToastUtils.showLongToast(fragment.getString(R.string.iua))
            return
        }
        // type 2 marks an item from the "may like" section
        val isMayLike = followItemInfo.type == 2
        if (isMayLike) {
            PageTracker.updatePages(StringDecoder.decode("liv(e_g)ues*s"))
        }
        when (userInfo.getUserOnlineStatus()) {
            OnlineStatus.Live, OnlineStatus.Party -> {
                // Re-reads the list and keeps only Live or Party rows; for a list of 5 rows with 2
                // live hosts this yields 2 rows, including the tapped one.
                val filterListData = fragment.viewModel?.listLiveData?.value?.list?.filter {
                    it.userInfo?.getUserOnlineStatus() == OnlineStatus.Live || it.userInfo?.getUserOnlineStatus() == OnlineStatus.Party
                }
                val liveSession = Services.get(LiveSession::class.java)
                val activity = fragment.requireActivity()
                // The host source differs for rows from the may-like section, so the two entry
                // points can be told apart.
                val pageName = StringDecoder.decode(
                    if (isMayLike) {
                        "new(_fo)llo*w_g+irl,_ma-y_l.ike"
                    } else {
                        "new(_fo)llo*w_g+irl"
                    }
                )
                // Each live or party row contributes its uid, or the decoded fallback when the uid
                // is null, so the list size matches filterListData.
                val bannedIds = filterListData?.map { it.userInfo?.uid ?: StringDecoder.decode("") }
                // superWinTag falls back to 0 when operationTag or operId is null; roomId stays
                // null in that case.
                val liveRoomInfo = LiveRoomInfo2(
                    superWinTag = userInfo.operationTag?.operId ?: 0,
                    roomId = userInfo.operationTag?.operTag
                )
                liveSession.startLiveWithDefaults(
                    ctx = activity,
                    userInfo = followItemInfo.userInfo,
                    hostSource = pageName,
                    roomType = userInfo.roomType,
                    bannedIds = bannedIds,
                    liveId = userInfo.liveId,
                    roomInfo = liveRoomInfo
                )
            }
            else -> {
                // Reached for any status other than Live or Party, including offline ones.
                DeviceUtils.startRequest(
                    fragment.requireActivity(),
                    userInfo.uid ?: StringDecoder.decode(""),
                    FollowType.FollowGirls
                )
            }
        }
    }
}
