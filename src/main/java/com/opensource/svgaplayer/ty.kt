/*
 * Works as a one-argument function: each InputStream it gets goes to n0.up with the values
 * captured at construction.
 */
package com.opensource.svgaplayer

import java.io.InputStream

/**
 * Hands an [InputStream] on to [n0.up].
 */
class ty(
    private val callback: n0.ox,
    private val parser: n0,
    private val cacheKey: String,
    private val fileName: String
) : Function1<InputStream, Unit> {

    override fun invoke(inputStream: InputStream) {
        parser.up(inputStream, cacheKey, callback, false, fileName)
    }
}
