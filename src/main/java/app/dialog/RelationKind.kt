package app.dialog

/**
 * Kind of close relationship a user can invite to; value is the number the server and the web
 * pages use for it (RelationType's order, where 0 is none).
 */
enum class RelationKind(val value: Int) {
    Couple(1),
    Bestie(2),
    Soulmate(3);

    /** The same number, under the name some callers use. */
    val code: Int
        get() = value
}
