/*
 * Reads keyHolder's element at invocation, not construction, and returns
 * PayCacheManager.loadCachedValue for it.
 */
package app.upload3

import app.upload3.SvgaItem as PayCacheManager

import kotlin.jvm.internal.Ref

class StringResolveCoroutine(
    val keyHolder: Ref.ObjectRef<String>,
) {
    suspend operator fun invoke(): Any? = keyHolder.element.let { PayCacheManager.loadCachedValue(it) }
}
