/*
 * Builds a new TabHostFragment for the given url on each call.
 */
package app.alnovio

import app.tab.host.TabHostFragment

class AvatarFetcher(val url: String) : () -> TabHostFragment {
    override fun invoke(): TabHostFragment = TabHostFragment.newInstance(url)
}
