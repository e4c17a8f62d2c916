package app.compose

/**
 * Display state of one relationship notification, picked from its event code; it selects the
 * item's gradient and border. Values are in the order RelationItemContent first names them.
 */
enum class RelationStatus {
    Approved,
    Rejected,
    Expired,
    Pending
}
