/*
 * Reads a country and a language selection from one cloud config when the object is first used,
 * and exposes them as fixed strings for the rest of the process.
 */
package app.call3

import app.chat.holder.CustomViewHolderFactory as CustomViewMatcher
import app.text.StringDecoder.AppHelper

/**
 * 国家语言配置
 */
object RegionLanguageConfig {

    val selectedCountry: String
    val selectedLanguage: String

    init {
        // A local lazy delegate, so the config is fetched at its first use and both reads below
        // share that one result.
        val regionLanguageConfig by lazy {
            CustomViewMatcher.getCloudConfig(
                AppHelper.removeMarkers("app(_ui"),
                AppHelper.removeMarkers("fun(_we)b_i*nfo")
            )
        }
        // A missing key yields the default passed as the second argument.
        selectedCountry = regionLanguageConfig.getString(
            AppHelper.removeMarkers("sel(_co)us"),
            AppHelper.removeMarkers("")
        )
        selectedLanguage = regionLanguageConfig.getString(
            AppHelper.removeMarkers("sel(_la)n"),
            AppHelper.removeMarkers("")
        )
    }
}
