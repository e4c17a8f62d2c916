package panel

/**
 * Hosts a panel that follows the screen's orientation and reports how far it must shift.
 *
 * Worked out from its caller: app.dispatch.SwitchRunnable kind 8 reads [isLandscape] to pick the
 * margin and passes the computed offset to [offsetListener].
 */
class PanelHost {
    /** Whether the panel is shown in landscape. */
    var isLandscape: Boolean = false

    /** Told the panel's new offset; null when nobody listens. */
    var offsetListener: OffsetListener? = null

    /** Told the offset the panel must move by, in pixels. */
    fun interface OffsetListener {
        fun onOffsetChanged(offset: Int)
    }
}
