package com.alnera.lib.gartatia.lifecycle.supervisor

import app.lifecycle7.Activatable
import app.lifecycle7.ArrayCompositeOwner
import app.lifecycle7.Observable2

/** A named state owner of the supervisor: active when [predicate] holds for its [source]. */
open class CameraController(
    predicate: (Collection<Activatable>) -> Boolean,
    source: Observable2,
    val name: String
) : ArrayCompositeOwner(predicate, source) {

    override fun toString(): String = name
}
