package app.model2

/** What an intimacy bonus pays out in: nothing, beans (server 1) or species (server 2). */
enum class BonusType {
    NONE,
    BEAN,
    SPECIE,
}
