/*
 * Function object that cancels the wrapped OkHttp call whenever it is invoked, ignoring the
 * throwable it receives.
 */
package app.transport

import okhttp3.Call

class CallCanceller(private val call: Call) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        call.cancel()
    }
}
