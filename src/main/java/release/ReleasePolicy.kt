package release

/**
 * The memory release policy chosen at start-up from the remote config: four cache size limits
 * with their scale ratios, and the release mode of images, animations, web views, layouts,
 * activities and fragments.
 */
class ReleasePolicy {
    var debug: Boolean = false
    var version: String? = null
    var firstLimit: Int = 0
    var secondLimit: Int = 0
    var thirdLimit: Int = 0
    var fourthLimit: Int = 0
    var firstRatio: Float = 0f
    var secondRatio: Float = 0f
    var thirdRatio: Float = 0f
    var fourthRatio: Float = 0f
    var trimMode: Int = 0
    var holdMode: Int = 0
    var viewMode: Int = 0
    var retainMode: Int = 0
    var activityMode: Int = 0
    var pageMode: Int = 0

    /** Collects the policy values before they are copied into a [ReleasePolicy]. */
    class Builder {
        var debug: Boolean = false
        var version: String? = null
        var firstLimit: Int = 0
        var secondLimit: Int = 0
        var thirdLimit: Int = 0
        var fourthLimit: Int = 0
        var firstRatio: Float = 0f
        var secondRatio: Float = 0f
        var thirdRatio: Float = 0f
        var fourthRatio: Float = 0f
        var trimMode: Int = 0
        var holdMode: Int = 0
        var viewMode: Int = 0
        var retainMode: Int = 0
        var activityMode: Int = 0
        var pageMode: Int = 0
    }
}
