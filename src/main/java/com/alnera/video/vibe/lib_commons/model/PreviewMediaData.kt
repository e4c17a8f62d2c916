/*
 * Serializable description of one media item to preview, where name and type are required and
 * width and height are mutable, starting at zero.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import java.io.Serializable

class PreviewMediaData(val mediaName: String, val mediaType: String, val mediaUrl: String? = AppHelper.decode(""),
                       val coverUrl: String? = AppHelper.decode(""), val itemId: String? = AppHelper.decode(""),
                       var width: Int = 0, var height: Int = 0) : Serializable
