package releasectl

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import app.config2.ImageConfig
import app.core.MemoryOptManager
import release.ReleasePolicy

/**
 * Applies the memory release policy: setting it hands its values to [MemoryOptManager] as its
 * image config, and the system memory callbacks go on to the manager.
 */
object ReleaseController : ComponentCallbacks2 {

    var policy: ReleasePolicy? = null
        set(value) {
            field = value
            MemoryOptManager.config = value?.let { toImageConfig(it) }
        }

    var appContext: Context?
        get() = MemoryOptManager.appContext
        set(value) {
            MemoryOptManager.appContext = value
        }

    private fun toImageConfig(policy: ReleasePolicy): ImageConfig {
        val config = ImageConfig()
        config.logEnabled = policy.debug
        config.cacheSizeLevel1 = policy.firstLimit
        config.cacheSizeLevel2 = policy.secondLimit
        config.cacheSizeLevel3 = policy.thirdLimit
        config.cacheSizeLevel4 = policy.fourthLimit
        config.scaleLevel0 = policy.firstRatio
        config.scaleLevel1 = policy.secondRatio
        config.scaleLevel2 = policy.thirdRatio
        config.scaleLevel3 = policy.fourthRatio
        config.recycleMode = policy.pageMode
        config.activityClearLevel = policy.activityMode
        config.maxCacheEntries = policy.holdMode
        config.maxPoolSize = policy.viewMode
        config.maxDecodeSize = policy.retainMode
        return config
    }

    override fun onTrimMemory(level: Int) {
        MemoryOptManager.instance.onTrimMemory(level)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        MemoryOptManager.instance.onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        MemoryOptManager.instance.onLowMemory()
    }
}
