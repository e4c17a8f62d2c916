/*
 * Each invoke returns ProtoAdapter.newMapAdapter for maps with string keys and string values.
 */
package elvivan

import com.squareup.wire.ProtoAdapter

object StringMapAdapterFactory : Function0<ProtoAdapter<Map<String, String>>> {
    override fun invoke(): ProtoAdapter<Map<String, String>> =
            ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
}
