/*
 * Returns a new RecordFragment each time the function is invoked.
 */
package app.lobby

import app.recording.RecordFragment

object PlayerFactory : () -> RecordFragment {

    override fun invoke() = RecordFragment()
}
