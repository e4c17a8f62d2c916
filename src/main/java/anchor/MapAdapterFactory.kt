package anchor

import com.squareup.wire.ProtoAdapter

/**
 * Supplies the adapter for maps from string keys to int32 values.
 */
object MapAdapterFactory : () -> ProtoAdapter<Map<String, Int>> {
  /**
   * Each call builds a new adapter; nothing is cached here.
   */
  override fun invoke(): ProtoAdapter<Map<String, Int>> = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT32)
}
