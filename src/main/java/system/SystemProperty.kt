package system

/**
 * One system property by key, or null when it is not set (an empty value counts as not set),
 * read through app.coroutine.intrinsics.getSystemProperty.
 */
fun getSystemProperty(key: String): String? =
    app.coroutine.intrinsics.getSystemProperty(key, "").takeUnless { it.isNullOrEmpty() }
