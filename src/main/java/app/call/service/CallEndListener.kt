package app.call.service

/**
 * Told once a call has ended; kept in the call finish observers' listener list.
 */
interface CallEndListener {
    fun onCallEnded()
}
