package app.face

/**
 * The face state last reported by the live pusher's face tracking: BaseLivePusher sets [hasFace]
 * each time tracking reports a change, and FaceCountdownPresenter reads it as the cached face state
 * and reports its [trackState].
 */
object FaceState {
    /** Whether tracking last saw a face; false until the first change, as BaseLivePusher's lastHasFace starts. */
    @JvmStatic
    var hasFace: Boolean = false

    /** The tracking status reported with the face events: 1 while a face is tracked, else 0. */
    @JvmStatic
    val trackState: Int
        get() = if (hasFace) 1 else 0
}
