package app.locator

import ui.popup2.CommonUtils

/** This address without its query and trailing '/', as CommonUtils.stripQuery gives it. */
fun String.stripQuery(): String = CommonUtils.stripQuery(this)
