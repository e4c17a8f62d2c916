package camera

/**
 * The use cases a camera knows, by id ("name" + hashCode), with whether each is attached to the
 * camera and active.
 *
 * Worked out from its callers: app.dispatch.SwitchRunnable kind 0 (detaching removes the attached
 * entries of the given use cases and closes the camera once no active entry is left),
 * app.dispatch.UiActionRunnable kind 0 (an updated use case's new settings) and
 * app.dispatch.CameraController (which builds the session from the active entries).
 */
class AttachState {
    /** Every known use case's entry by its id. */
    @JvmField
    val entries: MutableMap<String, Entry> = LinkedHashMap()

    /**
     * Gives a known use case new session [settings]; its attached and active flags stay. Ids that
     * are not known are ignored.
     */
    fun updateUseCase(id: String, settings: Any?) {
        entries[id]?.settings = settings
    }

    /** The entries that are both attached and active, in the order they were added. */
    fun activeEntries(): List<Entry> = entries.values.filter { it.attached && it.active }

    /** One use case's state: its session [settings] and whether it is attached and active. */
    class Entry(@JvmField var settings: Any?) {
        @JvmField
        var attached: Boolean = false

        @JvmField
        var active: Boolean = false
    }
}
