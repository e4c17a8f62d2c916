/*
 * Holds an IP address with its city, state and country, each nullable.
 */
package com.alnera.video.vibe.lib_commons.model

data class IpAddressData(
    val city: String?,
    val country: String?,
    val ip: String?,
    val state: String?
)
