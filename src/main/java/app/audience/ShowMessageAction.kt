package app.audience

import app.dialog6.DialogCallback
import app.fileutil.FileUtils
import app.locator.ResourceHelper

class ShowMessageAction(private val fragment: GiftRankFragment) : (String) -> Unit {
  override fun invoke(p1: String) {
    FileUtils.hideKeyboard(fragment.hostActivity)
    val service = ResourceHelper.requireService<DialogCallback>(DialogCallback::class.java)
    // Passes the selected uid string to the DialogCallback service's default show call, after
    // hiding the keyboard in the host activity.
    DialogCallback.DialogDefaults.show(service, fragment.hostActivity, p1, false, 12)
  }
}
