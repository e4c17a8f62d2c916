package app.model2

/** The kind of close relation between two users; NONE when there is none. */
enum class RelationType {
    NONE,
    COUPLE,
    BESTIE,
    SOULMATE,
    IM,
}
