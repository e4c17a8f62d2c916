package com.alnera.lib.gartatia.largeimagemonitor

import eye.GoldenEye
import imagemonitor.LargeImageOptions

/**
 * Monitor plugin for large images, with the views it leaves out.
 */
class LargeImageMonitorPlugin(val options: LargeImageOptions, val debug: Boolean) : GoldenEye.Plugin() {
    override fun onStart() {
        report("large image monitor enabled=" + options.enabled + " ignored=" + options.ignoredViewIds)
    }
}
