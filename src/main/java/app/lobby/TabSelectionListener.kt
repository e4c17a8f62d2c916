/*
 * Acts as a one-shot layout listener. On the next global layout it logs which wall type is current
 * against the requested tab. If their names differ and the store knows the tab, it tells the host
 * to switch the pager to it. It then removes itself from the pager's view tree observer so it runs
 * only once.
 */
package app.lobby

import android.view.ViewTreeObserver
import app.audio2.Logger
import app.audio2.PageId
import app.socket.FieldFormatter2 as AppBootstrap
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.AppHelper

class TabSelectionListener(
    val tab: PageId,
    val tabHost: MainTabsComponent
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (MainTabsComponent.showLiveTab) {
            // do nothing
        }
        val store = MainTabsComponent.StoreAccess.getStore()
        val currentIndex = MainTabsComponent.currentIndex
        // An out-of-range index yields null, so any requested tab counts as different and a switch
        // is attempted.
        val currentTab = if (currentIndex < store.wallTypes.size && currentIndex >= 0) store.wallTypes[currentIndex] else null
        val tag = AppHelper.decode("Mai(nVP)Com*pon+ent")
        val builder = StringBuilder()
        builder.append(AppHelper.decode("han(dle)Sel*ect+Tab, sw-itc.hTa/b t0abI1nde2x="))
        AppBootstrap.appendPair(builder, currentTab?.name, " la(stC)urr*ent+Tab,=")
        MessageLogFilter.appendAndLog(
            builder.append(tab.name).append(AppHelper.decode(" is(Sam)e=")),
            currentTab?.name == tab.name,
            Logger,
            tag
        )
        if (currentTab?.name != tab.name) {
            val newTabIndex = MainTabsComponent.StoreAccess.tabIndexOf(tab)
            // A negative index means the store does not list this tab, and no switch happens.
            if (newTabIndex >= 0) {
                tabHost.switchTab(newTabIndex)
            }
        }

        val observer = tabHost.pager.viewTreeObserver
        if (observer != null) {
            // Without this removal the check would run again on every later layout pass.
            observer.removeOnGlobalLayoutListener(this)
        }
    }
}
