package app.filter

/**
 * A debug override of the report bucket: BucketCheck uses bucketId (taken modulo 100) instead of
 * the session-derived bucket while it is not -1.
 */
object BucketOverride {
    @JvmField
    var bucketId: Int = -1
}
