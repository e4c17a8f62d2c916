/*
 * Action that logs under the host fragment's logTag5 and then posts a FunctionEntrance with code
 * 73730 and no payload on the EventBus.
 */
package app.call.incoming

import app.audio2.Logger
import app.call2.FunctionEntrance
import app.eventbus.EventBus
import app.text.StringDecoder

class LoadingFinishedAction(val host: CallFragment) : () -> Unit {

    override fun invoke() {
        Logger.d(host.logTag5,
            StringDecoder.decode("cal(l l)oad*ing+ an,im -fin.ish")
        )
        EventBus.postEvent(FunctionEntrance(73730, null))
    }
}
