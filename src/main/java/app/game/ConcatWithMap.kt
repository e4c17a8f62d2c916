package app.game

/** The text followed by the map's string form, as GameSupport.concatWithMap builds it for Java callers. */
fun String.concatWithMap(map: Map<*, *>?): String = StringBuilder(this).append(map).toString()
