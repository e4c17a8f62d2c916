package app.download

import android.webkit.MimeTypeMap
import java.security.MessageDigest

/**
 * The cache key of a download URL (the hex MD5 of the URL) and the file extension the URL names.
 */
fun String.downloadKey(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }

fun String.downloadExtension(): String = MimeTypeMap.getFileExtensionFromUrl(this) ?: ""
