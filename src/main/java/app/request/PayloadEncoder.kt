/*
 * Adapts request payload bytes before sending: with PROTOBUF options the bytes go through a
 * conversion call, and any other option returns them untouched.
 */
package app.request

import app.rpc.EncodeType
import app.rpc.Request2

class PayloadEncoder(
    private val owner: RequestExecutor,
    private val request: Request2,
) : (ByteArray?) -> ByteArray? {
    override fun invoke(source: ByteArray?): ByteArray? {
        val options = request.options
        return if (options == EncodeType.PROTOBUF) {
            val base64String = kotlin.jvm.internal.EY_2.Kw(source).toByteArray()
            base64String
        } else {
            source
        }
    }
}
