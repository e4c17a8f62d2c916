/*
 * Groups operation items under a title with a mutable index.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper

data class OperationPos(val items: List<OperationPosItem>?, val title: String = AppHelper.decode(""), var index: Int = 0)
