/*
 * Holds an id, title and mutable enabled flag, with Java default-argument constructors.
 */
package app.record

data class Record @JvmOverloads constructor(
    val id: Long = 0,
    val title: String = "",
    var enabled: Boolean = false
)
