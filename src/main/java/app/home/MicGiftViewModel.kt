/*
 * Keeps mic-gift state for a room: the mic user list, where each item's isSelect flag marks the
 * selection, and several nullable Boolean flags. onlineMicUsers reads the current selection, and
 * setAllMicMuted rewrites it in place before posting the all-muted state.
 */
package app.home

import androidx.lifecycle.ViewModel
import app.livedata.BooleanLiveData
import app.livedata.ObservableLiveData
import app.user.UserManager
import com.alnera.video.vibe.live.data.MicGiftUserInfo

class MicGiftViewModel : ViewModel() {
    val micUsers: ObservableLiveData<List<MicGiftUserInfo>?> = ObservableLiveData(null)
    val allMuted: BooleanLiveData = BooleanLiveData(null)
    val micEnabled: BooleanLiveData = BooleanLiveData(null)
    val roomId: String
    val guestFlag: BooleanLiveData = BooleanLiveData(null)
    val inviteFlag: BooleanLiveData = BooleanLiveData(null)

    init {
        // roomId is fixed to the current user's uid when the view model is created.
        roomId = UserManager.instance.uid
    }

    /**
     * Null when micUsers holds no list, empty when nothing is selected; each read builds a new
     * list that shares the same items.
     */
    val onlineMicUsers: ArrayList<MicGiftUserInfo>?
        /**
         * 获取已选中的用户
         */
        get() {
            val allUsers = micUsers.value
            var values: ArrayList<MicGiftUserInfo>? = null
            if (allUsers != null) {
                values = ArrayList<MicGiftUserInfo>()
                for (temp in allUsers) {
                    if (temp.isSelect) {
                        values.add(temp)
                    }
                }
            }
            return values
        }

    fun setAllMicMuted(muted: Boolean) {
        // 两个开关都已开启时不处理
        if (micEnabled.value == true && allMuted.value == true) return
        if (muted) {
            val allUsers = micUsers.value
            if (allUsers != null) {
                for (temp in allUsers) {
                    temp.isSelect = true
                }
            }
        } else {
            val allUsers = micUsers.value
            if (allUsers != null) {
                for (temp in allUsers) {
                    // Unmuting keeps only owners selected: of three users where one isOwner(),
                    // just that one stays selected.
                    temp.isSelect = temp.isOwner()
                }
            }
        }
        allMuted.post(muted)
    }
}
