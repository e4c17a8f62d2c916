/*
 * Builds a Wire map adapter with string keys and string values each time it is invoked; GiftConfig
 * obtains it through lazy.
 */
package elvivan

import com.squareup.wire.ProtoAdapter

object StringMapAdapterProvider : () -> ProtoAdapter<Map<String, String>> {
    override fun invoke(): ProtoAdapter<Map<String, String>> = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
}
