/*
 * Data binding for a mic user item that shows avatarImageView only when the bound user's
 * soundStatus is "off". setUserInfo and onFieldChange OR bits into dirtyFlags under a lock and
 * request a rebind. executeBindings then takes and clears the flags and updates visibility if any
 * tracked bit was set. The seat index and mic state setters accept values but do nothing.
 */
package live.mic.binding

import android.view.View
import android.widget.ImageView
import app.adapter.LiveMicUserAdapter
import app.ui.util.ViewUtils
import com.alnera.video.vibe.live.data.LiveMicUserInfo

class LiveMicUserItemBinding(
    bindingComponent: Any?,
    root: View,
    avatarImageView: ImageView
) :
    MicUserImageBinding(
        bindingComponent,
        root,
        avatarImageView,
    ) {
    /**
     * Bit set of pending changes, read and written only inside synchronized(this).
     */
    var dirtyFlags: Long = 0L

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags == 0L) false else true
        }
    }

    /**
     * Only local field 0, the user info registered in setUserInfo, is handled. Field id 0 marks
     * FLAG_1 and 13 marks FLAG_8. Any other id returns false, so no rebind follows.
     */
    override fun onFieldChange(
        localFieldId: Int,
        any: Any?,
        fieldId: Int
    ): Boolean {
        if (localFieldId != LOCAL_FIELD_00) return false
        val field: LiveMicUserInfo? = any as LiveMicUserInfo?

        // field 0 means the whole user info changed
        when (fieldId) {
            0 -> synchronized(this) {
                dirtyFlags = dirtyFlags or FLAG_1
            }

            13 -> synchronized(this) {
                dirtyFlags = dirtyFlags or FLAG_8
            }

            else -> return false
        }
        return true
    }

    override fun setMicState(micState: LiveMicUserAdapter?) {
    }

    override fun setVariable(
        variableId: Int,
        variableValue: Any?
    ): Boolean {
        // Ids 4, 9 and 1 return true even when their setter ignores the value. Unknown ids return
        // false.
        return when (variableId) {
            4 -> {
                setUserInfo(variableValue as LiveMicUserInfo?)
                return true
            }

            9 -> {
                setSeatIndex(variableValue as Int?)
                return true
            }

            1 -> {
                setMicState(variableValue as LiveMicUserAdapter?)
                return true
            }

            else -> false
        }
    }

    /**
     * Registers the new object first so its later field changes reach onFieldChange under local
     * field 0.
     */
    override fun setUserInfo(userInfo: LiveMicUserInfo?) {
        updateRegistration(LOCAL_FIELD_00, userInfo)
        this.userInfo = userInfo
        synchronized(this) {
            dirtyFlags = dirtyFlags or FLAG_1
        }
        notifyPropertyChanged(4)
        requestRebind()
    }
    override fun setSeatIndex(seatIndex: Int?) {
    }

    override fun executeBindings() {
        // Taking and zeroing the flags under the lock means changes arriving during this pass set
        // bits for the next one.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val userInfo = userInfo
        // FLAG_25 is 1|8|16 = 25. For example, dirtyFlags 8 from a field-13 change gives 8 and 25
        // = 8, which is nonzero, so the status is re-read.
        val soundStatus = if ((dirtyFlags and FLAG_25) != 0L) {
            if (userInfo != null) userInfo.soundStatus else null
        } else null

        if ((dirtyFlags and FLAG_25) != 0L) {
            // A null userInfo or any status other than "off" hides the avatar.
            if (soundStatus == "off") {
                ViewUtils.show(avatarImageView)
            } else {
                ViewUtils.hide(avatarImageView)
            }
        }
    }


    private companion object {
        private const val LOCAL_FIELD_00 = 0
        private const val FLAG_1 = 1L
        private const val FLAG_8 = 1L shl 3
        private const val FLAG_16 = 1L shl 4
        private const val FLAG_25 = FLAG_1 or FLAG_8 or FLAG_16
    }

    /**
     * Replaces, rather than ORs, the flags with FLAG_16, which is still inside FLAG_25, so a full
     * rebind refreshes visibility.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = FLAG_16
        }
        requestRebind()
    }
}
