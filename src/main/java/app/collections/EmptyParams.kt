package app.collections

/**
 * The shared empty parameter map (no keys).
 */
object EmptyParams : Map<String, String> by emptyMap()
