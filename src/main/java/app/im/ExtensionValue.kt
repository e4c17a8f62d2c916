package app.im

/**
 * Values put into an IM message's remote extension under a key of [ExtensionKeys] (where a message
 * comes from). No caller or data file gives their wire strings, so each value is the constant's
 * name; constants are in order of first use.
 */
enum class ExtensionValue {
    FromSayHi,
    FromGift;

    /** The string stored in the extension map. */
    fun value(): String = name
}
