/*
 * Callback returning the held MainActivity's current tabController, which may be null.
 */
package app.main

import app.lobby.MainTabsComponent

class HostProviderGetter(private val host: MainActivity) : () -> MainTabsComponent? {
    override fun invoke(): MainTabsComponent? {
        return host.tabController
    }
}
