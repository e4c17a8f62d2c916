package app.lazy

import app.reflect.AttachJson
import kotlin.reflect.KProperty

class LazyService<T>(
    private val store: AttachJson,
    private val key: String,
    private val type: Class<out T>,
    private val factory: () -> T
) {
    private var cached: T? = null

    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Store failures fall back to the factory; the result is cached in memory only, not
        // written to the store.
        return cached ?: (runCatching {
            if (type == AttachJson::class.java) {
                store.getJson(key) as T
            } else {
                store.getObject(type, key)
            }
        }.getOrNull() ?: factory()).also { cached = it }
    }

    /**
     * A write goes to both places a read looks: the in-memory value and the store under key (so
     * the attachment data written back carries it too). MessageFlowCollector updates a running
     * reward countdown's description, reward and icon this way.
     */
    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        cached = value
        store.putValue(value, key)
    }
}
