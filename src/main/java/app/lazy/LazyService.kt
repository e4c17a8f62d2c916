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
}
