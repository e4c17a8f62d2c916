/*
 * Supplies a Wire adapter for protobuf map fields whose keys and values are both strings.
 */
package app.privateroom3

import com.squareup.wire.ProtoAdapter

object StringMapAdapterSupplier : () -> ProtoAdapter<Map<String, String>> {
  override fun invoke(): ProtoAdapter<Map<String, String>> =
    ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
}
