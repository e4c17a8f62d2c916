package crashconfig

/**
 * Settings of the crash plugin: the product id and server the crashes go to, the log directory and
 * which crashes are caught.
 */
class CrashOptions {
    var productId: String? = null
    var serverUrl: String? = null
    var logDir: String? = null
    var nativeEnabled: Boolean = false
    var javaEnabled: Boolean = false

    /** Builds crash settings; [options] starts from the defaults. */
    class Builder {
        val options = CrashOptions()
    }
}
