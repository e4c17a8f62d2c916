package com.alnera.lib.images

import java.io.InputStream

/**
 * Holds an opened raw stream until LayoutInflaterHooks closes it when the next activity starts;
 * the last holder made is the one it closes.
 */
class StreamHolder(@Volatile var rawStream: InputStream?) {

    init {
        lastInstance = this
    }

    companion object {
        /** The last holder made, or null. */
        @JvmStatic
        @Volatile
        var lastInstance: StreamHolder? = null
    }
}
