/*
 * Returns a new MutableStateFlow starting at -1 on each call.
 */
package app.upload3

import kotlinx.coroutines.flow.MutableStateFlow

object StateFlowFactory : () -> MutableStateFlow<Int> {

    override operator fun invoke() = MutableStateFlow(-1)
}
