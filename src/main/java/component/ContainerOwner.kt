package component

/**
 * Something that holds, lazily, the host of its dependency container.
 */
interface ContainerOwner {
    fun holder(): Lazy<Any?>
}
