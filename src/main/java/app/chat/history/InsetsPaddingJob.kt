/*
 * The stored flag defaults to true and is written false before the root view is checked, so even a
 * missing view uses up the one showing.
 */
package app.chat.history

import android.view.View
import app.ui10.setClickListener
import app.storage.KvStore
import app.storage.intDpToPx
import app.text.removeMarkers
import app.ui10.hide
import app.ui10.show
import com.alnera.video.vibe.R
import kotlinx.coroutines.delay

// Shows the overlay view only once, placed below the action icon; a click on it hides it again.
suspend fun insetsPaddingJob(fragment: ChatMainTabsFragment) {
    delay(2000L)
    if (KvStore.getBoolean2(removeMarkers("key(_gr)oup*_ti+p_p,opu-p"), true)) {
        KvStore.putBoolean2(removeMarkers("key(_gr)oup*_ti+p_p,opu-p"), false)
        val root = fragment.rootView ?: return
        val find = root.findViewById<View>(R.id.n8m)
        val selectMenu = IntArray(2)
        fragment.actionIcon?.getLocationInWindow(selectMenu)
        var top = selectMenu[1]
        // With the icon at window y 300 the top padding is 300 plus 40dp in pixels; a null or
        // unplaced icon leaves y at 0, giving a fixed 80dp.
        if (top == 0) top = intDpToPx(80).toInt()
        else top += intDpToPx(40).toInt()
        find.setPadding(0, top, intDpToPx(12).toInt(), 0)
        show(find)
        setClickListener(find) { hide(find) }
    }
}
