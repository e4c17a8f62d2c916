/*
 * A microphone-state callback that does nothing with the state it receives.
 */
package app.live.tools

object IgnoreMicState : (MicState) -> Unit {
    override fun invoke(state: MicState) {
    }
}
