/*
 * Provides sequence helpers: first element, string joining with a limit, membership of a wrapper
 * among views, mapNotNull and list collection. Each walks the sequence's iterator once and stops
 * as early as its result allows.
 */
package app.sequence

import android.view.View
import app.empty.AppUtils
import app.text.AppHelper
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper
import java.util.Collections

fun <T> Sequence<T>.firstOrNull(): T? {
    val iterator = iterator()
    if (!iterator.hasNext()) return null
    return iterator.next()
}

fun <T> Sequence<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    return buildString {
        append(prefix)
        var count = 0
        // With limit 2 and items a, b, c: a is appended, then a separator and b; the third item
        // appends a separator and breaks, so count is 3 and the truncation marker gives "a, b,
        // ...".
        for (item in this@joinToString) {
            if (++count > 1) append(separator)
            if (limit < 0 || count <= limit) {
                AppUtils.appendElement(this, item, transform)
            } else {
                break
            }
        }
        if (limit in 0..<count) append(truncated)
        append(postfix)
    }
}

fun contains(views: Sequence<View>, wrapper: ConstraintLayoutWrapper): Boolean {
    var index = 0
    for (item in views) {
        // The index only grows, so it turns negative only after Int overflow, which hands off to
        // AppHelper.throwIndexOverflow.
        if (index < 0) AppHelper.throwIndexOverflow()
        if (wrapper == item) return true
        index++
    }
    return false
}

fun <T, R : Any> Sequence<T>.mapNotNull(transform: (T) -> R?): Sequence<R> {
    val mappedSequence = map(transform)
    return mappedSequence.filterNotNull()
}

/**
 * An empty sequence gives emptyList(), one element gives an immutable singleton list, and two or
 * more fill a mutable list.
 */
fun <T> Sequence<T>.toList(): List<T> {
    val iterator = iterator()
    if (!iterator.hasNext()) return emptyList()

    val first = iterator.next()
    if (!iterator.hasNext()) return Collections.singletonList(first)

    val result = mutableListOf<T>()
    result.add(first)
    while (iterator.hasNext()) {
        result.add(iterator.next())
    }
    return result
}
