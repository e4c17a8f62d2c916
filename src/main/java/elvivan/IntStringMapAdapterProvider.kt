/*
 * Builds a Wire map adapter with int32 keys and string values each time it is invoked.
 */
package elvivan

import com.squareup.wire.ProtoAdapter

object IntStringMapAdapterProvider : () -> ProtoAdapter<Map<Int, String>> {
    override fun invoke(): ProtoAdapter<Map<Int, String>> = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.STRING)
}
