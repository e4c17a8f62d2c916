/*
 * Holds reporting settings: a filter that accepts every string and a bucket count that starts at
 * 10.
 */
package app.analytics

class BucketConfig {
    val filter: (String) -> Boolean = { _ -> true }
    var bucketCount = 10
}
