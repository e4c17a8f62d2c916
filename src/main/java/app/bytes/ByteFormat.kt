package app.bytes

/** Writes a byte array's contents as text for log and toString output. */
object ByteFormat {
    /** The bytes as "[1, 2, 3]"; a null array gives "null". */
    @JvmStatic
    fun describe(bytes: ByteArray?): String = bytes.contentToString()
}
