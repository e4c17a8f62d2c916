package app.saveable

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import app.fileutil.unsaveableStateMessage

/**
 * The remembered holder of one rememberSaveable value (app.fileutil.AppUtils.rememberSaveable):
 * it keeps the value with the [saver], [registry], [key] and [inputs] it was computed under, and
 * while it is remembered it registers a provider under [key] in the registry, so the registry
 * saves the value through the saver. Worked out from rememberSaveable (which builds it from those
 * five values, reuses [value] while [inputs] stay equal and hands it to [SaveableEntryUpdater]
 * after each composition) and from the file's own unsaveableStateMessage, the message for a value
 * the registry can't save.
 */
class SaveableEntry(
    private var saver: Saver<Any?, Any>?,
    private var registry: SaveableStateRegistry?,
    private var key: String,
    var value: Any?,
    var inputs: Array<Any?>,
) : SaverScope, RememberObserver {

    private var entry: SaveableStateRegistry.Entry? = null

    private val valueProvider: () -> Any? = {
        val current = value
        if (current == null) null else saver!!.run { save(current) }
    }

    /**
     * Takes the values of the latest composition; a new registry or key moves the registration
     * there.
     */
    fun update(
        saver: Saver<Any?, Any>?,
        registry: SaveableStateRegistry?,
        key: String,
        value: Any?,
        inputs: Array<Any?>,
    ) {
        var moved = false
        if (this.registry !== registry) {
            this.registry = registry
            moved = true
        }
        if (this.key != key) {
            this.key = key
            moved = true
        }
        this.saver = saver
        this.value = value
        this.inputs = inputs
        if (entry != null && moved) {
            entry?.unregister()
            entry = null
            register()
        }
    }

    private fun register() {
        val registry = registry ?: return
        val saved = valueProvider()
        require(saved == null || registry.canBeSaved(saved)) { saved.unsaveableStateMessage() }
        entry = registry.registerProvider(key, valueProvider)
    }

    override fun canBeSaved(value: Any): Boolean {
        val registry = registry
        return registry == null || registry.canBeSaved(value)
    }

    override fun onRemembered() {
        register()
    }

    override fun onForgotten() {
        entry?.unregister()
    }

    override fun onAbandoned() {
        entry?.unregister()
    }
}
