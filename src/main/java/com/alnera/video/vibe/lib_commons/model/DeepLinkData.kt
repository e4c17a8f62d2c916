/*
 * Carries a nullable deep link string read from the deeplink key.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class DeepLinkData(@SerializedName("deeplink") var deeplink: String? = null)
