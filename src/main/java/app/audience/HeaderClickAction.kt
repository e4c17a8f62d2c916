/*
 * Turns a tapped entry's id into a dialog from the DialogCallback service, shown on the fans
 * fragment's activity; a null id does nothing.
 */
package app.audience

import app.dialog6.DialogCallback
import app.locator.ResourceHelper

class HeaderClickAction(
    private val fragment: FansRankFragment
) : Function1<String?, Unit> {
    override operator fun invoke(url: String?) {
        if (url != null) {
            DialogCallback.DialogDefaults.show(
                ResourceHelper.requireService(DialogCallback::class.java),
                fragment.requireActivity(),
                url,
                false,
                12
            )
        }
    }
}
