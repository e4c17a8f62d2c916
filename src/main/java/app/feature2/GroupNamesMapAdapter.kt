/*
 * Builds the Wire map adapter for string keys and string values, used as a lazy initializer.
 */
package app.feature2

import com.squareup.wire.ProtoAdapter

object GroupNamesMapAdapter : Function0<ProtoAdapter<Map<String, String>>> {
  override operator fun invoke(): ProtoAdapter<Map<String, String>> =
      ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
}
