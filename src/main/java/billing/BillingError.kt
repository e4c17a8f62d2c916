package billing

/**
 * The Google Play billing step that failed or reported, handed to the billing listeners
 * (connection, product query, purchase sync and history, acknowledge, consume).
 */
enum class BillingError {
    CONNECTION,
    QUERY,
    SYNC,
    HISTORY,
    ACKNOWLEDGE,
    CONSUME;

    /** The step's name, for logs and events. */
    fun describe(): String = name
}

/** The same steps under the names the billing tasks and query callbacks use. */
typealias CouponDetail = BillingError

typealias BillingAction = BillingError

typealias BillingStep = BillingError

typealias QueryType = BillingError
