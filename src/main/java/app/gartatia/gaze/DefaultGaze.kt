package app.gartatia.gaze

import app.module.BaseModule

/** The monitoring module an issue goes to when none is registered under its tag: BaseModule's own handling. */
class DefaultGaze : BaseModule() {
    override fun onStateChanged(state: Boolean) {
        // Keeps no state of its own that an activation change would affect.
    }
}
