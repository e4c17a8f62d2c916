package web

/** The bridge's open-url request: the url to open and the page's extra values. */
data class OpenUrlRequest(
    val url: String,
    val ext: Map<*, *>?,
)
