package upload

/** The bridge's image-upload request: the source type the page asks for and its extra values. */
data class ImageUploadRequest(
    val source: String,
    val ext: Map<*, *>?,
)
