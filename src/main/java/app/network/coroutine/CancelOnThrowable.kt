package app.network.coroutine

import retrofit2.Call

class CancelOnThrowable(@JvmField val continuation: Call<*>) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        continuation.cancel()
    }
}
