package app.common

/**
 * One key and its text value, as attached to a tracking event.
 */
data class KeyValue(val key: String, val value: String)
