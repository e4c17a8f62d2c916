package app.urlutil

import ui.popup2.CommonUtils

/** The file extension of this URL's path, with its dot (".zip"), or "" when it has none. */
fun String.getFileExtension(): String = CommonUtils.getFileExtension(this)
