/*
 * Reports one upload's outcome: success defaults to true, with a message, optional attachment and
 * optional file MD5.
 */
package com.alnera.video.vibe.lib_commons.model.web

import com.alnera.video.vibe.lib_commons.model.ContentAttach
import app.text.removeMarkers as encoded

data class UploadStatus(var isSuccess:Boolean = true,var msg:String = "".encoded(),
                        var attach: ContentAttach? = null,var fileMd5:String? = null)
