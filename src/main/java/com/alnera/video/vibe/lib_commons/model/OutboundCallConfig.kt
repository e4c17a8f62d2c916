/*
 * Gson-mapped outbound-call settings: disabled with a zero-second trigger interval unless the JSON
 * supplies values.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class OutboundCallConfig(
    @SerializedName("enable_outbound_call") val enableOutboundCall: Boolean = false,
    @SerializedName("trigger_interval_second") val triggerIntervalSecond: Int = 0
)
