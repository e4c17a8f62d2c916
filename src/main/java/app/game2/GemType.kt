package app.game2

/**
 * The gem a web game asks for when the balance runs out; [value] is the game's gemType (1, the
 * value read when the game sends none, is the normal gem bought by recharge).
 */
enum class GemType(val value: Int) {
    NormalGem(1),
    FreeGem(2),
}
