package com.alnera.lib.gartatia.pelletra.model

import app.text.StringDecoder

/**
 * The memory canary's process status model. Worked out from its caller, PairParser, which logs the
 * status entries it can't split under this tag: the tag is the memory canary's own (the string
 * PelleTra.getTag hands out), so those logs sit with the canary's issues.
 */
object StatusInfo {

    /** The memory canary's log tag. */
    @JvmStatic
    fun getTag(): String = StringDecoder.decode("mem(ory)_ca*nar+y")
}
