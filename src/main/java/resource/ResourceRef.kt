/*
 * Holds a nullable name and path, both null when omitted.
 */
package resource

data class ResourceRef(
    val name: String? = null,
    val path: String? = null
)
