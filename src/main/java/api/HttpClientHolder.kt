/*
 * Holds one OkHttpClient, built through ABTestRequest with retry and caching enabled and timeout
 * 15.
 */
package api

import app.http.ClientProvider as ABTestRequest
import okhttp3.OkHttpClient

  object HttpClientHolder {
     /**
      * With SYNCHRONIZED, threads racing on the first read of client build only one instance.
      */
     val client: Lazy<OkHttpClient> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
         ABTestRequest().apply {
            retryEnabled = true
            cacheEnabled = true
            timeout = 15
        }.build()
    }
}
