package app.detect

/**
 * Outcome of handling a [DetectIssue]: code 0 is success; without a code the issue counts as not
 * handled (-1).
 */
class DetectIssueStatus @JvmOverloads constructor(
    @JvmField val issue: DetectIssue,
    @JvmField val code: Int = -1,
    @JvmField val msg: String? = null
) {
    val isSuccess: Boolean
        get() = code == 0

    override fun toString(): String = "DetectIssueStatus(issue=$issue, code=$code, msg=$msg)"
}
