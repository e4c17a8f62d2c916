/*
 * Builds the Wire map adapter for string keys and AbTestGroup values, used as a lazy initializer.
 */
package app.feature2

import com.squareup.wire.ProtoAdapter

object ResultMapAdapter : Function0<ProtoAdapter<Map<String, AbTestGroup>>> {
  override operator fun invoke(): ProtoAdapter<Map<String, AbTestGroup>> =
      ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, AbTestGroup.ADAPTER)
}
