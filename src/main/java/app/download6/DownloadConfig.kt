/*
 * Holds the immutable download settings that Builder.build assembles. The builder picks a cache
 * directory through a fallback chain, wraps it in a CacheConfig and passes its other values
 * through. Several properties are fixed in the class rather than taken from the constructor.
 * equals compares every property, hashCode mixes the same ones in the same order, and toString
 * prints them along with a few labels that have no property.
 */
package app.download6

import app.cache7.CacheConfig
import app.service5.AppServices
import app.text.removeMarkers
import java.io.File
import okhttp3.Interceptor

class DownloadConfig(
    //下载目录，如果不需要，可以传空
    val downloadDir: File?,
    //下载的并发连接数
    val maxConnections: Int,
    //缓存配置
    val cache: CacheConfig?,
    //数据库目录
    databaseDir: File?,
    //切片密钥生成因子
    sourceFactory: CachingKeyResolver?,
    debugMode: Boolean,
    baseUrl: String?,
    //最大重试次数
    val maxRetryCount: Int,
    //是否等待网络变化
    val enableWaitNetwork: Boolean
) {

    val dataDir: File? = databaseDir

    /**
     * Always null here; equals and hashCode still include it.
     */
    val interceptors: List<Interceptor>? = null

    /**
     * Stored under the wider KeyResolver type, so the CachingKeyResolver argument must be a
     * subtype of it.
     */
    val sourceFactory: KeyResolver? = sourceFactory

    //是否仅wifi下载
    val wifiOnly = false
    val debugMode: Boolean = debugMode
    val baseUrl: String? = baseUrl

    val maxDownloadSpeed = 0

    val maxUploadSpeed = 0

    /**
     * Compares property by property and stops at the first difference; every property checked here
     * also feeds hashCode, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadConfig) return false
        if (downloadDir != other.downloadDir) return false
        if (maxConnections != other.maxConnections) return false
        if (cache != other.cache) return false
        if (dataDir != other.dataDir) return false
        if (interceptors != other.interceptors) return false
        if (sourceFactory != other.sourceFactory) return false
        if (wifiOnly != other.wifiOnly) return false
        if (debugMode != other.debugMode) return false
        if (baseUrl != other.baseUrl) return false
        if (maxDownloadSpeed != other.maxDownloadSpeed) return false
        if (maxUploadSpeed != other.maxUploadSpeed) return false
        if (maxRetryCount != other.maxRetryCount) return false
        return enableWaitNetwork == other.enableWaitNetwork
    }

    /**
     * Mixes each property with multiplier 31; the bare multiplications at the marked spots add
     * slots that always contribute 0, just as a null property would.
     */
    override fun hashCode(): Int {
        var result = downloadDir?.hashCode() ?: 0
        result = 31 * result + maxConnections
        result = 31 * result + (cache?.hashCode() ?: 0)
        // 两个始终为空的配置项
        result = 31 * 31 * result
        result = 31 * result + (dataDir?.hashCode() ?: 0)
        result = 31 * result + (interceptors?.hashCode() ?: 0)
        result = 31 * result + (sourceFactory?.hashCode() ?: 0)
        result = 31 * result + if (wifiOnly) 1 else 0
        result = 31 * result + if (debugMode) 1 else 0
        result = 31 * result + (baseUrl?.hashCode() ?: 0)
        // 始终为空的配置项
        result = 31 * result
        result = 31 * result + maxDownloadSpeed
        result = 31 * result + maxUploadSpeed
        result = 31 * result + maxRetryCount
        result = 31 * result + if (enableWaitNetwork) 1 else 0
        return result
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder()
        sb.append(removeMarkers("Dow(nlo)adC*onf+ig(,dow-nlo.adD/ir="))
        sb.append(downloadDir)
        sb.append(removeMarkers(", m(axD)own*loa+dTa,sk="))
        sb.append(this.maxConnections)
        sb.append(removeMarkers(", c(ach)eCo*nfi+g="))
        sb.append(cache)
        sb.append(removeMarkers(", d(own)loa*dFi+leP,ost-pro.ces/sor0="))
        // Three labels have no backing property and always print null.
        sb.append(null as Any?)
        sb.append(removeMarkers(", e(ncr)ypt*Vid+eoD,ata-Sou.rce/Fac0tor1y="))
        sb.append(null as Any?)
        sb.append(removeMarkers(", d(ata)bas*eDi+r="))
        sb.append(dataDir)
        sb.append(removeMarkers(", i(nte)rce*pto+rs="))
        sb.append(interceptors)
        sb.append(removeMarkers(", t(ask)Key*Fac+tor,y="))
        sb.append(sourceFactory)
        sb.append(removeMarkers(", w(ifi)Onl*y="))
        sb.append(wifiOnly)
        sb.append(removeMarkers(", d(ebu)gMo*de="))
        sb.append(debugMode)
        sb.append(removeMarkers(", b(tIn)foH*ost+="))
        sb.append(baseUrl)
        sb.append(removeMarkers(", c(ust)omD*ata+Sou,rce-Pro.vid/er="))
        sb.append(null as Any?)
        sb.append(removeMarkers(", m(axB)tDo*wnl+oad,Spe-ed="))
        sb.append(this.maxDownloadSpeed)
        sb.append(removeMarkers(", m(axB)tUp*loa+dSp,eed-="))
        sb.append(this.maxUploadSpeed)
        sb.append(removeMarkers(", m(axR)etr*yCo+unt,="))
        sb.append(maxRetryCount)
        sb.append(removeMarkers(", e(nab)leW*ait+Net,wor-k="))
        sb.append(enableWaitNetwork)
        sb.append(removeMarkers(")"))

        return sb.toString()
    }

    /**
     * [DownloadConfig]的构建类
     */
    class Builder {
        var downloadDir: File? = null
        /**
         * Connection count used when the caller sets nothing.
         */
        var maxConnections: Int = 2
        var cacheDir: File? = null
        var dataDir: File? = null
        var debugMode = false
        /**
         * Declared val, so every config built here gets this same base URL and callers cannot
         * override it.
         */
        val baseUrl = removeMarkers("htt(ps:)//a*pi.+vmp,lay-er2.019/.co0m/")
        /**
         * Passed to DownloadConfig.maxRetryCount unchanged.
         */
        var maxRetryCount: Int = -1
        var enableWaitNetwork: Boolean = true

        /**
         * Resolves cacheDir in order: the caller's value, the context's external cache directory,
         * its internal cache directory, then a path built from the package name. The chosen
         * directory is written back into cacheDir, so later builds on the same builder skip the
         * lookup.
         */
        fun build(): DownloadConfig {
            if (cacheDir == null) {
                cacheDir = try {
                    // Any exception while fetching the context or the directory counts as no
                    // directory and moves on to the next fallback.
                    AppServices.getContext().externalCacheDir
                } catch (e: Exception) {
                    null
                }
                if (cacheDir == null) {
                    cacheDir = try {
                        AppServices.getContext().cacheDir
                    } catch (e: Exception) {
                        // Reached only when reading the internal cache directory throws; the path
                        // is assembled from the package name.
                        File(removeMarkers("/da(ta/)dat*a/") + AppServices.getContext().packageName + removeMarkers("/ca(che"))
                    }
                }
            }
            // The !! relies on the chain above having set cacheDir. The sizes are computed as
            // Long: 1024*1024*1024 = 1,073,741,824 and 128*1024*1024 = 134,217,728. dataDir goes
            // to the cache as well as to the config.
            val cache = CacheConfig(this.cacheDir!!, 1024.toLong() * 1024 * 1024, 128.toLong() * 1024 * 1024, dataDir)

            // A new CachingKeyResolver is created on every build call.
            return DownloadConfig(
                this.downloadDir,
                this.maxConnections,
                cache,
                dataDir,
                CachingKeyResolver(),
                this.debugMode,
                this.baseUrl,
                this.maxRetryCount,
                this.enableWaitNetwork
            )
        }


    }

}
