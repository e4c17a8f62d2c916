/*
 * Posts a TaggedValue with code 4168 and a fixed decoded label, ignoring its argument.
 */
package app.live.tabs

import app.eventbus.EventBus
import app.model3.TaggedValue
import app.text.AppHelper

object UserErrorReporter : (Any?) -> Unit {

    override fun invoke(throwable: Any?) {
        EventBus.post(TaggedValue(4168, AppHelper.decode("use(r")))
    }
}
