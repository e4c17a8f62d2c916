package app.net5

import app.meta.AppMetaInfoCache
import app.request2.CardUtils.TrustAllManager
import app.text.AppHelper
import com.base.paysdk.network.CustomHostnameVerifier
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient

/**
 * http client object
 */
object HttpClientHolder {

    @JvmField
    val isDebug: Boolean = AppMetaInfoCache.cache!!.debugMode

    val httpClient: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OkHttpClient.Builder().also {
            if (!isDebug) {
                try {
                    val x509TrustManager = TrustAllManager()
                    var sslSocketFactory: SSLSocketFactory? = null
                    try {
                        val sslContext = SSLContext.getInstance(AppHelper.removeMarkers("TLS"))
                        val trustManagers = arrayOf<TrustManager>(x509TrustManager)
                        sslContext.init(null, trustManagers, SecureRandom())
                        sslSocketFactory = sslContext.socketFactory
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    } catch (e: KeyManagementException) {
                        e.printStackTrace()
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }

                    if (sslSocketFactory != null) {
                        it.sslSocketFactory(sslSocketFactory, x509TrustManager)
                    }
                    it.hostnameVerifier(CustomHostnameVerifier())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }.build()
    }
}
