/*
 * Data binding for a mic user item whose imageView is shown only when micUserInfo reports
 * soundStatus "off". setUserInfo and change notifications from the registered info record dirty
 * bits under a lock and schedule a rebind. executeBindings swaps the bits out atomically, re-reads
 * the status and sets visibility if a tracked bit was present. setMicInfo and setIndex accept
 * values but change nothing.
 */
package live.mic.binding

import android.view.View
import android.widget.ImageView
import app.adapter.LiveMicUserAdapter
import app.ui.util.ViewUtils
import com.alnera.video.vibe.live.data.LiveMicUserInfo

class LiveMicUserItemBindingLand(
    bindingComponent: Any?,
    root: View,
    imageView: ImageView
) : LiveMicImageBinding(
    bindingComponent,
    root,
    imageView,
) {
    /**
     * Pending-change bits, accessed only while holding this object's lock.
     */
    var dirtyFlags: Long = 0

    /**
     * Returns true from inside the lock as soon as any bit is pending, and false otherwise.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Returns false for any local field other than 0. Field 0 marks FLAG_1 and field 13 marks
     * FLAG_8, each returning true. Other ids return false.
     */
    override fun onFieldChange(
        localFieldId: Int,
        field: Any?,
        fieldId: Int
    ): Boolean {
        if (localFieldId != LOCAL_FIELD_00) {
            return false
        }
        val field2 = field as LiveMicUserInfo?
        // field 0 means the whole user info changed
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or FLAG_1
                }
                return true
            }

            13 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or FLAG_8
                }
                return true
            }

            else -> return false
        }
    }

    override fun setMicInfo(micInfo: LiveMicUserAdapter?) {

    }

    /**
     * Ids 4, 9 and 1 count as handled even where the setter ignores the value. Anything else falls
     * through to false.
     */
    override fun setVariable(
        variableId: Int,
        variable: Any?
    ): Boolean {
        when (variableId) {
            4 -> {
                setUserInfo(variable as LiveMicUserInfo?)
                return true
            }

            9 -> {
                setIndex(variable as Int?)
                return true
            }

            1 -> {
                setMicInfo(variable as LiveMicUserAdapter?)
                return true
            }
        }
        return false
    }

    /**
     * Registering first means later property changes on this info object call onFieldChange with
     * local field 0.
     */
    override fun setUserInfo(userInfo: LiveMicUserInfo?) {
        updateRegistration(LOCAL_FIELD_00, userInfo)
        this.micUserInfo = userInfo
        synchronized(this) {
            dirtyFlags = dirtyFlags or FLAG_1
        }
        notifyPropertyChanged(4)
        requestRebind()
    }

    override fun setIndex(index: Int?) {
    }

    override fun executeBindings() {
        // Read and reset together under the lock, so a change landing mid-binding stays pending
        // for the following pass.
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val micUserInfo = this.micUserInfo
        var soundStatus: String? = null
        // FLAG_25 = 1|8|16 = 25. For example, FLAG_1 alone from setUserInfo gives 1 and 25 = 1,
        // which is nonzero, so soundStatus is read.
        if ((dirtyFlags and FLAG_25) != 0L) {
            if (micUserInfo != null) {
                soundStatus = micUserInfo.soundStatus
            }
        }
        if ((dirtyFlags and FLAG_25) != 0L) {
            // soundStatus stays null when micUserInfo is null, which hides imageView like any
            // status other than "off".
            if (soundStatus == "off") {
                ViewUtils.show(imageView)
            } else {
                ViewUtils.hide(imageView)
            }
        }
    }


    companion object {
        private const val LOCAL_FIELD_00 = 0
        private const val FLAG_1: Long = 1L
        private const val FLAG_8: Long = 1L shl 3
        private const val FLAG_16: Long = 1L shl 4
        private const val FLAG_25: Long = FLAG_1 or FLAG_8 or FLAG_16
    }

    /**
     * Sets the flags to exactly FLAG_16 rather than adding to them. That bit is within FLAG_25, so
     * a full invalidation still updates imageView.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = FLAG_16
        }
        requestRebind()
    }
}
