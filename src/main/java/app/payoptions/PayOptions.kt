package app.payoptions

import app.net5.ApiConfig

/**
 * Builds the options the native pay SDK is started with (PaySdk.init). A builder left without a
 * key gives the default options.
 */
class PayOptions {
    class Builder {
        var key: String? = null

        fun build(): ApiConfig = ApiConfig(key)
    }
}
