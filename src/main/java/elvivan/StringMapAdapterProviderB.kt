/*
 * Supplies a protobuf map adapter with string keys and string values, built by newMapAdapter each
 * time invoke runs.
 */
package elvivan

import com.squareup.wire.ProtoAdapter

object StringMapAdapterProviderB : () -> ProtoAdapter<Map<String, String>> {
  override fun invoke(): ProtoAdapter<Map<String, String>> =
      ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
}
