/*
 * A view component that reads two integer settings from KvStore, each on first access, and keeps a
 * process-wide shown flag. Its refresh, bind and detach hooks do nothing.
 */
package app.aftercall2

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.storage.KvStore
import app.text.StringDecoder
import app.ui6.ViewLifecycleComponent

class RechargePopHolder(view: View, lifecycleOwner: LifecycleOwner) : ViewLifecycleComponent(view, lifecycleOwner, true) {
    val timesConfig by lazy { KvStore.getInt(StringDecoder.decode("rec(har)ge_*pop+_co,nfi-g_t.rig/ger0_ti1mes")) }
    val limitConfig by lazy { KvStore.getInt(StringDecoder.decode("rec(har)ge_*pop+_co,nfi-g_t.ota/l_l0imi1t")) }

    companion object {
        /**
         * The flag lives in the companion object, so all instances share it.
         */
        @JvmField
        var shown: Boolean = false
    }

    fun onRefresh() = Unit

    override fun bindViewContent(view: View) = Unit

    override fun onDetached() = Unit
}
