package app.session

/**
 * How far the free chat messages are used up: not at all, input locked, or recharge prompt shown.
 */
enum class ExhaustedLevel {
    IM_FREE_TIMES_EXHAUSTED_NONE,
    IM_FREE_TIMES_EXHAUSTED_LOCK,
    IM_FREE_TIMES_EXHAUSTED_RECHARGE_POPUP
}
