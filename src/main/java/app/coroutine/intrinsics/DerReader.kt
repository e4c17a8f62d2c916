package app.coroutine.intrinsics

/** Reads DER-encoded bytes from buffer, front to back, keeping its read position in pos. */
class DerReader(@JvmField val buffer: ByteArray) {
    @JvmField
    var pos: Int = 0

    /** The next n bytes (fewer when the buffer ends first), moving pos past them. */
    fun readBytes(n: Int): ByteArray {
        val end = minOf(buffer.size, pos + n)
        val bytes = buffer.copyOfRange(pos, end)
        pos = end
        return bytes
    }

    /** A DER length: one byte below 0x80, else 0x81..0x84 followed by that many big-endian bytes. */
    fun readLength(): Int {
        val first = readBytes(1).firstOrNull() ?: throw NoSuchElementException("Array is empty.")
        val value = first.toInt() and 0xFF
        if (value < 0x80) {
            return value
        }
        val count = value and 0x7F
        if (count < 1 || count > 4) {
            throw UnsupportedOperationException("DER length of $count bytes")
        }
        val bytes = readBytes(count)
        if (bytes.size < count) {
            throw NoSuchElementException("DER length runs past the end")
        }
        var length = 0
        for (b in bytes) {
            length = (length shl 8) or (b.toInt() and 0xFF)
        }
        return length
    }
}
