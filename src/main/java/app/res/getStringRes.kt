package app.res

import app.core2.CoreApplication

/** The app's string resource [id]. */
fun getStringRes(id: Int): String = CoreApplication.appInstance.getString(id)
