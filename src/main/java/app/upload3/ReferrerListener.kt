package app.upload3

import app.coroutines.AppScopes
import app.settings.store.ReferrerStore
import app.text.AppHelper
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.launch

class ReferrerListener : InstallReferrerStateListener {

    /**
     * Called when Play Install Referrer response finishes setup.
     * Attempts to parse referrer parameters (utm_content, utm_source)
     * and stores them.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Parsing runs in a coroutine, so the callback returns without waiting for the referrer
        // read. Response codes other than OK do nothing.
        AppScopes.defaultScope.launch {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    val response = try {
                        // referrerClient must already be set. If the read fails, parsing continues
                        // on the fallback value and simply stores nothing.
                        InstallReferrerHolder.referrerClient!!.installReferrer.installReferrer
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppHelper.removeMarkers("")
                    }

                    try {
                        // The connection is closed before parsing, because only the referrer
                        // string is needed from here on.
                        InstallReferrerHolder.referrerClient!!.endConnection()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The referrer is a list of key=value pairs joined by '&'
                    if (response.contains(AppHelper.removeMarkers("&"), false)) {
                        for (params in response.split(AppHelper.removeMarkers("&"))) {
                            if (params.contains(AppHelper.removeMarkers("="), false)) {
                                val kv = params.split(AppHelper.removeMarkers("="))
                                // Only exact key=value pairs are stored. A value containing
                                // another '=' splits into more than two parts and is dropped. A
                                // repeated key overwrites the earlier value.
                                if (kv.size == 2
                                    && kv[0] == "utm_source"
                                ) {
                                    ReferrerStore.prefsLazy.value?.putString(AppHelper.removeMarkers("utm(_so)urc*e"), kv[1] ?: AppHelper.removeMarkers(""))
                                }
                                if (kv.size == 2
                                    && kv[0] == "utm_content"
                                ) {
                                    ReferrerStore.prefsLazy.value?.putString(AppHelper.removeMarkers("utm(_co)nte*nt"), kv[1] ?: AppHelper.removeMarkers(""))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // Empty
    }
}
