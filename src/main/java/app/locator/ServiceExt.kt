package app.locator

import android.content.Context

/** The application's entry-point component of type [contractClass], found from this context. */
fun <T> Context.getService(contractClass: Class<T>): T = Services.getApplicationService(this, contractClass)
