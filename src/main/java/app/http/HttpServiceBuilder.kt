/*
 * Builds Retrofit service proxies against one base URL. Callers fill converterFactories,
 * callAdapterFactories, useGson and optionally client before calling create, and each create call
 * assembles a fresh Retrofit from those settings. All services made by the same builder share one
 * Dispatcher and one ConnectionPool, sized from the device network info the first time create
 * runs.
 */
package app.http

import app.deviceinfo.DeviceInfoCollector
import app.net4.NetFactory
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import app.network.gson.GsonConverterFactory
import app.text.AppHelper
import com.google.gson.Gson
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import java.util.Objects
import java.util.concurrent.TimeUnit

class HttpServiceBuilder(private val baseUrl: String) {

    @JvmField var useGson = true
    @JvmField val converterFactories = ArrayList<Converter.Factory>()
    @JvmField val callAdapterFactories = ArrayList<CallAdapter.Factory>()
    @JvmField var client: OkHttpClient? = null
    @JvmField val clientProvider = ClientProvider()
    /**
     * Read only once, on first access, so later changes to the network info never reach this
     * builder's dispatcher.
     */
    private val dispatcher = lazy {
        Dispatcher().apply {
            maxRequests = DeviceInfoCollector.getNetworkInfo().maxRequests
            maxRequestsPerHost = DeviceInfoCollector.getNetworkInfo().maxRequestsPerHost
        }
    }
    private val connectionPool = lazy {
        ConnectionPool(
            DeviceInfoCollector.getNetworkInfo().maxIdleConnections,
            DeviceInfoCollector.getNetworkInfo().keepAliveMinutes,
            TimeUnit.MINUTES
        )
    }

    fun <T> create(clazz: java.lang.Class<T>): T {
        val builder = Retrofit.Builder()
        // Custom factories go in ahead of Gson, and Retrofit asks converters in order. These
        // factories therefore win for any type they accept.
        converterFactories.forEach {
            builder.converterFactories().add(
                Objects.requireNonNull(it, AppHelper.removeMarkers("fac(tor)y =*= n+ull"))
            )
        }
        if (useGson) {
            builder.addConverterFactory(GsonConverterFactory(Gson()))
        }
        callAdapterFactories.forEach {
            builder.addCallAdapterFactory(it)
        }
        // An explicit client takes priority over the provider's default. Either way, the copy gets
        // the shared dispatcher and pool plus fixed 20-second timeouts, replacing those settings
        // on the source client.
        val client =
            (client ?: clientProvider.defaultClient())
                .newBuilder()
                .dispatcher(dispatcher.value)
                .connectionPool(connectionPool.value)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS).build()
        builder.baseUrl(NetFactory.baseUrl(baseUrl))
        builder.client(client)
        return builder.build().create(clazz)
    }
}
