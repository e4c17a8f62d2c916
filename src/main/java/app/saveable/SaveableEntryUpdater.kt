package app.saveable

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver

/**
 * The side effect app.fileutil.AppUtils.rememberSaveable records after each composition: hands
 * the composition's saver, registry, key, value and inputs to the remembered [SaveableEntry].
 */
class SaveableEntryUpdater(
    private val entry: SaveableEntry,
    private val saver: Saver<Any?, Any>?,
    private val registry: SaveableStateRegistry?,
    private val key: String,
    private val value: Any?,
    private val inputs: Array<Any?>,
) : () -> Unit {
    override fun invoke() {
        entry.update(saver, registry, key, value, inputs)
    }
}
