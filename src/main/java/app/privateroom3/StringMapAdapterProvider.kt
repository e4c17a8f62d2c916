package app.privateroom3

import com.squareup.wire.ProtoAdapter

/**
 * Supplies a map adapter with string keys and string values.
 */
object StringMapAdapterProvider : () -> ProtoAdapter<Map<String, String>> {
  /**
   * Each call builds a new adapter that uses the string adapter for both keys and values.
   */
  override fun invoke(): ProtoAdapter<Map<String, String>> =
    ProtoAdapter.STRING.run { ProtoAdapter.newMapAdapter(this, this) }
}
