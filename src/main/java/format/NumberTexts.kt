package format

import app.storage.AppUtils

/** This count as short text: plain below 1000, then with a K or M suffix (see AppUtils.formatLargeNumber). */
fun Long.formatLargeNumber(): String = AppUtils.formatLargeNumber(this)
