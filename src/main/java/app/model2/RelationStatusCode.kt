package app.model2

/** The state of a request to bind or unbind a relation between two users. */
enum class RelationStatusCode {
    NONE,
    BIND_REQUEST,
    BIND_APPROVED,
    BIND_REJECTED,
    BIND_EXPIRED,
    UNBIND_REQUEST,
    UNBIND_APPROVED,
    UNBIND_REJECTED,
    UNBIND_EXPIRED,
    SYSTEM_UNBIND,
}
