package app.detect

/**
 * An issue posted to a monitoring module (crash, log retrieval, memory, trace…): its kind, tag,
 * parameters and the module it is meant for.
 */
class DetectIssue(
    type: Int,
    key: String?,
    content: Map<String, Any?>? = null,
    sourcePlugin: Any? = null
) {
    @JvmField
    val kind: Int = type

    @JvmField
    val tag: String? = key

    @JvmField
    val params: LinkedHashMap<String, Any?> = LinkedHashMap(content ?: emptyMap())

    @JvmField
    val source: Any? = sourcePlugin

    /**
     * Same as [kind].
     */
    val issueType: Int
        get() = kind

    /**
     * The parameter stored under [name], or null.
     */
    fun getParam(name: String): Any? = params[name]

    override fun toString(): String = "DetectIssue(kind=$kind, tag=$tag, params=$params)"
}
