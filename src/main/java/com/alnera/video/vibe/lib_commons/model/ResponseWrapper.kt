/*
 * Pairs a payload of any type with a success flag and a message string.
 */
package com.alnera.video.vibe.lib_commons.model

data class ResponseWrapper<T>(
    val data: T,
    val isSuccess: Boolean,
    val msg: String
)
