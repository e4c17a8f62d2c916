package cache

import java.io.File

/**
 * Settings of the download cache: its root directory, its total size limit, the size limit of one
 * task and the directory of its database.
 */
class CacheSettings(val rootDir: File, val sizeLimit: Long, val taskSizeLimit: Long, val dbDir: File?)
