/*
 * Passes each CallBackEntity it receives to the callback property, and does nothing while that
 * property is null.
 */
package app.game3

import com.alnera.lib.game.model.bridge.CallBackEntity

class ForwardCallback: (CallBackEntity) -> Unit {

    val callback: ((CallBackEntity) -> Unit)? = null

    override fun invoke(p1: CallBackEntity) {

        val t = p1

        callback?.invoke(t)
    }
}
