package app.call9

/**
 * Base of the call wait screen that the server's call state drives: the call activity base of
 * this package under the name its subclass extends.
 */
abstract class ServerCallActivityBase : CallActivity() {

    companion object {

        /**
         * CallWaitActivity calls this on each state its CallSession posts to stateData. The wait
         * screen keeps no call state of its own: its controller and session react to the call
         * themselves, so there is nothing here to refresh.
         */
        @JvmStatic
        fun updateCallState() {
        }
    }
}
