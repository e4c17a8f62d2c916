/*
 * Binds the mic gift recipient panel and wires list and select-all clicks to handlers that read
 * giftViewModel, micViewModel and adapter back from this holder, so bindViewContent must run
 * first. refreshMicList builds the recipient list from one given user or the room's mic list and
 * writes it, with the visibility flags, into MicGiftViewModel. The observers added in onAttached
 * then fill the adapter, show or hide the panel and mirror allMuted onto the select-all view.
 */
package app.chat2

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.user.UserManager.isCurrentUser
import app.audio2.Logger
import app.audio2.setClickListener
import app.gift2.MicGiftUserBinder
import app.home.MicGiftViewModel
import app.text.AppHelper
import app.ui6.ViewLifecycleComponent
import app.ui6.setItemClickListener
import app.user.UserManager
import app.viewmodel.GiftSender
import app.viewmodel.LiveRoomViewModel
import app.ui.util.setVisible
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.live.data.MicGiftUserInfo

class MicGiftViewHolder(itemView: View, private val viewLifecycleOwner: LifecycleOwner) :
    ViewLifecycleComponent(
        itemView, viewLifecycleOwner, true
    ) {
    var micPanel: ConstraintLayout? = null
    var giftList: RecyclerView? = null
    var selectAllView: TextView? = null
    var emptyView: View? = null
    var adapter: MicGiftUserBinder? = null

    override fun bindViewContent(rootView: View) {
        micPanel = rootView.findViewById(R.id.ok0)
        giftList = rootView.findViewById(R.id.ok2)
        selectAllView = rootView.findViewById(R.id.ndu)
        emptyView = rootView.findViewById(R.id.o5z)

        // Activity scope gives these holders the same instances as the rest of the activity, so
        // lists and flags written here are shared.
        giftViewModel = ViewModelProvider(activity!!).get(MicGiftViewModel::class.java)
        liveRoomViewModel = ViewModelProvider(activity!!).get(LiveRoomViewModel::class.java)
        micViewModel = ViewModelProvider(activity!!).get(GiftSender::class.java)
        adapter = MicGiftUserBinder(null)

        giftList?.adapter = adapter
        giftList?.setItemClickListener(true, GiftItemClickHandler(this))
        selectAllView?.setClickListener(SelectAllClickHandler(this))
    }

    override fun onAttached() {
        giftViewModel!!.micUsers
            .observeNonNull(viewLifecycleOwner) { micUserInfoList ->
                micPanel?.setVisible(micUserInfoList!!.isNotEmpty())
                adapter!!.setItems(micUserInfoList)
                // fromType is stored by refreshMicList before it writes micUsers; only the
                // InviteSendGift type passes false.
                giftViewModel!!.setAllMicMuted(fromType != SendGiftFromType.InviteSendGift.type)
            }

        giftViewModel!!.allMuted.observeNonNull(viewLifecycleOwner) {
            Logger.d(
                AppHelper.decode("Gif(tMi)cCo*ntr+oll,er"),
                AppHelper.decode("Gif(tMi)cCo*ntr+oll,er -isS.ele/ctA0llL1ive2 ") + it
            )
            selectAllView?.isSelected = it

        }

        giftViewModel!!.guestFlag.observeNonNull(viewLifecycleOwner) {
            selectAllView?.setVisible(it)
        }
        giftViewModel!!.inviteFlag.observeNonNull(viewLifecycleOwner) {
            micPanel?.setVisible(it)
            emptyView?.setVisible(it)
        }
    }

    override fun onDetached() {}

    /**
     * Joins each onlineMicUsers uid, skipping null or empty ones and putting the separator only
     * between appended values; a null list gives an empty string.
     */
    fun joinNicknames(): String {
        val sb = SpannableStringBuilder()
        val users = giftViewModel!!.onlineMicUsers
        if (users != null) {
            users.forEachIndexed { index, userInfo ->
                val nickname = userInfo.uid
                if (!nickname.isNullOrEmpty()) {
                    if (sb.isNotEmpty()) {
                        sb.append(AppHelper.decode(","))
                    }
                    sb.append(nickname)
                }
            }
        }
        return sb.toString()
    }

    var micViewModel: GiftSender? = null
    var giftViewModel: MicGiftViewModel? = null
    var liveRoomViewModel: LiveRoomViewModel? = null
    var fromType = AppHelper.decode("")

    /**
     * pos 0, -1 or a UserCard fromType offer only userInfo; any other pos, null included, offers
     * the room's mic list, with the anchor first when pos is 1.
     */
    fun refreshMicList(
        pos: Int?,
        fromType: String,
        userInfo: MicGiftUserInfo?,
        hasSeat: Boolean
    ) {
        this.fromType = fromType
        val viewModel = giftViewModel
        val roomInfo = liveRoomViewModel!!.roomInfo.value
        viewModel!!.micUsers.value = null
        // Without a seat the list stays null and inviteFlag false hides micPanel and emptyView.
        if (!hasSeat) {
            viewModel.inviteFlag.value = false
            return
        }

        val micUsers = mutableListOf<MicGiftUserInfo>()
        val isUserCard = fromType == SendGiftFromType.UserCard.type
        when {
            isUserCard || pos == 0 || pos == -1 -> {
                // only the given user is offered
                if (userInfo != null) {
                    userInfo.isSelect = true
                    micUsers.add(userInfo)
                }
                viewModel.micUsers.value = micUsers
                viewModel.guestFlag.setValue(false)
                val uid = userInfo?.uid
                // inviteFlag is false only when userInfo's uid is the current user; a null
                // userInfo leaves the panel shown with an empty list.
                viewModel.inviteFlag.setValue(!(uid != null && UserManager.isCurrentUser(uid)))
            }
            else -> {
                val streamerUid = viewModel.roomId

                if (pos == 1) {
                    val anchorUid = roomInfo?.anchorInfo?.anchorUid
                    // The anchor is skipped when its uid equals roomId, the same uid that mic
                    // entries are filtered against.
                    if (anchorUid != streamerUid) {
                        val anchor = MicGiftUserInfo()
                        anchor.setPositionFirst()
                        anchor.uid = roomInfo?.anchorInfo?.anchorUid
                        anchor.nickName = roomInfo?.anchorInfo?.nickname
                        anchor.avatarUrl = roomInfo?.anchorInfo?.avatarUrl
                        anchor.role = AppHelper.decode("own(er")
                        anchor.isSelect = true
                        micUsers.add(anchor)
                    }
                }
                // an owner on the mic is preselected; without one, only the first entry is
                val pinnedGuest = roomInfo?.micList
                    ?.firstOrNull { it.isOwner() && it.uid != streamerUid }
                val hasPinnedGuest = pinnedGuest != null

                roomInfo?.micList?.forEach { mic ->
                    val select = if (hasPinnedGuest) mic.isOwner() else micUsers.isEmpty()

                    if (mic.uid.isNullOrBlank() || mic.uid == streamerUid) return@forEach
                    val info = MicGiftUserInfo(mic)
                    info.isSelect = select
                    micUsers.add(info)
                }
                // A single listed entry sets micEnabled, which GiftItemClickHandler checks.
                viewModel.micEnabled.setValue(micUsers.size == 1)
                viewModel.micUsers.value = micUsers
                viewModel.guestFlag.setValue(true)
                viewModel.inviteFlag.setValue(true)
            }
        }
    }
}
