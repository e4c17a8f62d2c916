/*
 * On any error, posts a TaggedValue with code 4168 and a fixed decoded label; the argument is
 * ignored.
 */
package app.live.tabs

import app.eventbus.EventBus
import app.model3.TaggedValue
import app.text.AppHelper

object ManagerErrorReporter : (Any?) -> Unit {

    override fun invoke(throwable: Any?) {
        EventBus.post(TaggedValue(4168, AppHelper.decode("man(age)r")))
    }
}
