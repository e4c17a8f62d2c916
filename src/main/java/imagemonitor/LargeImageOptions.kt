package imagemonitor

/**
 * Settings of the large image monitor plugin: the views it leaves out.
 */
class LargeImageOptions {
    var enabled: Boolean = false
    var ignoredViewIds: List<Int> = emptyList()

    /** Builds large image settings; [options] starts from the defaults. */
    class Builder {
        val options = LargeImageOptions()
    }
}
