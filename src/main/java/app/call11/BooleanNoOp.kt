package app.call11

/** No-op callback that takes a Boolean. */
object BooleanNoOp : (Boolean) -> Unit {
    /**
     * The Boolean is discarded, and invoking this has no effect.
     */
    override fun invoke(p1: Boolean) {}
}
