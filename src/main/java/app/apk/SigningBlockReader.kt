package app.apk

import com.meituan.android.walle.SignatureNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/**
 * Reads the APK Signing Block (the block before the ZIP central directory) and its ID-value pairs,
 * as the channel reader in DownloadUtils needs them.
 */
object SigningBlockReader {

    private const val EOCD_SIGNATURE = 0x06054b50
    private const val EOCD_MIN_SIZE = 22
    private const val BLOCK_MAGIC_LO = 0x20676953204b5041L
    private const val BLOCK_MAGIC_HI = 0x3234206b636f6c42L

    /**
     * The whole signing block (little-endian, heap-backed) and its offset in the file.
     *
     * @throws SignatureNotFoundException when the file has no ZIP end record or no signing block
     */
    @JvmStatic
    @Throws(IOException::class, SignatureNotFoundException::class)
    fun findSigningBlock(channel: FileChannel): Pair<ByteBuffer, Long> {
        val centralDirOffset = findCentralDirectoryOffset(channel)
        if (centralDirOffset < 32) {
            throw SignatureNotFoundException("APK too small for APK Signing Block. ZIP Central Directory offset: $centralDirOffset")
        }
        val footer = read(channel, centralDirOffset - 24, 24)
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
            throw SignatureNotFoundException("No APK Signing Block before ZIP Central Directory")
        }
        val sizeInFooter = footer.getLong(0)
        if (sizeInFooter < 24 || sizeInFooter > Int.MAX_VALUE - 8) {
            throw SignatureNotFoundException("APK Signing Block size out of range: $sizeInFooter")
        }
        val totalSize = (sizeInFooter + 8).toInt()
        val blockOffset = centralDirOffset - totalSize
        if (blockOffset < 0) {
            throw SignatureNotFoundException("APK Signing Block offset out of range: $blockOffset")
        }
        val block = read(channel, blockOffset, totalSize)
        val sizeInHeader = block.getLong(0)
        if (sizeInHeader != sizeInFooter) {
            throw SignatureNotFoundException("APK Signing Block sizes in header and footer do not match: $sizeInHeader vs $sizeInFooter")
        }
        return Pair(block, blockOffset)
    }

    /**
     * The ID-value pairs of a signing block returned by [findSigningBlock]; each value is a slice of
     * the block.
     *
     * @throws SignatureNotFoundException when a pair runs past the block
     */
    @JvmStatic
    @Throws(SignatureNotFoundException::class)
    fun findIdValues(block: ByteBuffer): Map<Int, ByteBuffer> {
        if (block.order() != ByteOrder.LITTLE_ENDIAN) {
            throw IllegalArgumentException("ByteBuffer byte order must be little endian")
        }
        // The pairs sit between the leading size field and the footer (size field and magic).
        val pairs = slice(block, 8, block.capacity() - 24)
        val result = LinkedHashMap<Int, ByteBuffer>()
        var entryCount = 0
        while (pairs.hasRemaining()) {
            entryCount++
            if (pairs.remaining() < 8) {
                throw SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry #$entryCount")
            }
            val length = pairs.long
            if (length < 4 || length > Int.MAX_VALUE) {
                throw SignatureNotFoundException("APK Signing Block entry #$entryCount size out of range: $length")
            }
            val next = pairs.position() + length.toInt()
            if (length > pairs.remaining()) {
                throw SignatureNotFoundException("APK Signing Block entry #$entryCount size out of range: $length, available: ${pairs.remaining()}")
            }
            val id = pairs.int
            result[id] = slice(pairs, pairs.position(), next)
            pairs.position(next)
        }
        return result
    }

    /** Offset of the ZIP central directory, read from the end of central directory record. */
    private fun findCentralDirectoryOffset(channel: FileChannel): Long {
        val fileSize = channel.size()
        if (fileSize < EOCD_MIN_SIZE) {
            throw SignatureNotFoundException("APK too small for ZIP End of Central Directory (EOCD) record")
        }
        // The record may be followed by a comment of up to 65535 bytes.
        val maxCommentLength = minOf(fileSize - EOCD_MIN_SIZE, 0xffffL).toInt()
        val tail = read(channel, fileSize - EOCD_MIN_SIZE - maxCommentLength, EOCD_MIN_SIZE + maxCommentLength)
        for (commentLength in 0..maxCommentLength) {
            val start = tail.capacity() - EOCD_MIN_SIZE - commentLength
            if (tail.getInt(start) == EOCD_SIGNATURE &&
                (tail.getShort(start + 20).toInt() and 0xffff) == commentLength) {
                return tail.getInt(start + 16).toLong() and 0xffffffffL
            }
        }
        throw SignatureNotFoundException("Not an APK file: ZIP End of Central Directory record not found")
    }

    private fun read(channel: FileChannel, offset: Long, size: Int): ByteBuffer {
        val buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        channel.position(offset)
        while (buffer.hasRemaining()) {
            if (channel.read(buffer) < 0) throw IOException("Unexpected end of file at ${channel.position()}")
        }
        buffer.flip()
        return buffer
    }

    private fun slice(source: ByteBuffer, start: Int, end: Int): ByteBuffer {
        val copy = source.duplicate()
        copy.limit(end)
        copy.position(start)
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN)
    }
}
