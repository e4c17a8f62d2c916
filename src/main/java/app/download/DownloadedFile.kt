package app.download

import java.io.File

/**
 * The file that a finished download of [url] is kept in (the same name FileDownloader writes);
 * it may not exist yet. Null for a null URL.
 */
fun downloadedFile(url: String?): File? {
    if (url == null) return null
    val extension = url.downloadExtension()
    return File(ensureCacheDir(extension) + url.downloadKey() + "." + extension)
}
