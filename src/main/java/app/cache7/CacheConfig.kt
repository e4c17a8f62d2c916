/*
 * Holds the cache settings: the cache directory, the overall and per-task size limits, and an
 * optional database directory; toString renders each field after a label that is passed through
 * AppHelper.removeMarkers.
 */
package app.cache7

import app.text.AppHelper
import java.io.File

data class CacheConfig(
    val cacheDir: File,
    val maxCacheSize: Long,
    val maxTaskCacheSize: Long,
    val databaseDir: File?
) {
    /**
     * The labels are built at call time through AppHelper.removeMarkers, and databaseDir prints as
     * null when it is absent.
     */
    override fun toString(): String {
        return buildString {
            append(
                AppHelper.removeMarkers("Cac(heC)onf*ig(+cac,heD-ir=")
            )
            append(cacheDir)
            append(
                AppHelper.removeMarkers(", m(axC)ach*eSi+ze=")
            )
            append(maxCacheSize)
            append(
                AppHelper.removeMarkers(", t(ask)Max*Cac+heS,ize-=")
            )
            append(maxTaskCacheSize)
            append(
                AppHelper.removeMarkers(", d(ata)bas*eDi+r=")
            )
            append(databaseDir)
            append(
                AppHelper.removeMarkers(")")
            )
        }
    }
}
