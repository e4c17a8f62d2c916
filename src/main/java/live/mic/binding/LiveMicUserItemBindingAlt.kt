/*
 * Data binding for a mic user item that makes avatar visible only when mMicUserInfo has
 * soundStatus "off". Setting the user info or a change notification from it marks bits in
 * dirtyFlags under a lock, then a rebind is requested. executeBindings consumes the flags in one
 * locked step and updates the view if any of bits 1, 8 or 16 was set. setUser and setMicPosition
 * accept their values without effect.
 */
package live.mic.binding

import android.view.View
import android.widget.ImageView
import app.adapter.LiveMicUserAdapter
import app.ui.util.ViewUtils
import com.alnera.video.vibe.live.data.LiveMicUserInfo

class LiveMicUserItemBindingAlt(
    bindingComponent: Any?,
    root: View,
    avatarView: ImageView
) :
    LiveMicItemBinding(
        bindingComponent,
        root,
        avatarView,
    ) {
    /**
     * Pending-change bits, guarded by synchronized(this) wherever they are touched.
     */
    var dirtyFlags: Long = 0L

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags == 0L) false else true
        }
    }

    /**
     * Ignores every local field but 0. Within it, field 0 sets FLAG_1 and field 13 sets FLAG_8.
     * Other ids return false and request nothing.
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

    override fun setUser(userAdapter: LiveMicUserAdapter?) {
    }

    override fun setVariable(
        variableId: Int,
        variableValue: Any?
    ): Boolean {
        // Routes ids 4, 9 and 1 to their setters and reports them handled even when the setter is
        // empty. Any other id yields false.
        return when (variableId) {
            4 -> {
                setMicUserInfo(variableValue as LiveMicUserInfo?)
                return true
            }

            9 -> {
                setMicPosition(variableValue as Int?)
                return true
            }

            1 -> {
                setUser(variableValue as LiveMicUserAdapter?)
                return true
            }

            else -> false
        }
    }

    /**
     * updateRegistration runs before the field is stored, so notifications from the new info
     * object arrive as local field 0.
     */
    override fun setMicUserInfo(userInfo: LiveMicUserInfo?) {
        updateRegistration(LOCAL_FIELD_00, userInfo)
        this.mMicUserInfo = userInfo
        synchronized(this) {
            dirtyFlags = dirtyFlags or FLAG_1
        }
        notifyPropertyChanged(4)
        requestRebind()
    }
    override fun setMicPosition(seatIndex: Int?) {
    }

    override fun executeBindings() {
        // Copy-and-clear under the lock, so bits set while binding runs survive for the next pass.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val userInfo = mMicUserInfo
        // Reads soundStatus only when a bit in FLAG_25 (1|8|16 = 25) is set. For example,
        // invalidateAll's 16 gives 16 and 25 = 16, which is nonzero.
        val soundStatus = if ((dirtyFlags and FLAG_25) != 0L) {
            if (userInfo != null) userInfo.soundStatus else null
        } else null
        
        if ((dirtyFlags and FLAG_25) != 0L) {
            // Null info or any value other than "off" hides avatar.
            if (soundStatus == "off") {
                ViewUtils.show(avatar)
            } else {
                ViewUtils.hide(avatar)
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
     * Overwrites pending bits with FLAG_16, which falls inside FLAG_25, so the next pass always
     * refreshes avatar visibility.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = FLAG_16
        }
        requestRebind()
    }
}
