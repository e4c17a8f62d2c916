package app.network.coroutine

import retrofit2.Call

class CancelOnThrowableCopy(@JvmField val continuation: Call<*>) : Function1<Throwable, Unit> {
    override fun invoke(reason: Throwable) {
        continuation.cancel()
    }
}
