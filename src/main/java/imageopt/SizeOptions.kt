package imageopt

/**
 * How the image enhancement picks sizes: the hosts it resizes for and the widths it rounds to.
 */
object SizeOptions {
    @Volatile @JvmField var strict: Boolean = false
    @Volatile @JvmField var resize: Boolean = false
    @Volatile @JvmField var hosts: List<String?> = emptyList()
    @Volatile @JvmField var sizes: List<Int> = emptyList()
}
