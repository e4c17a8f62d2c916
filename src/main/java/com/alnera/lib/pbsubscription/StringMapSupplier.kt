/*
 * Function object that returns a Wire adapter for maps with string keys and string values.
 */
package com.alnera.lib.pbsubscription

import com.squareup.wire.ProtoAdapter

object StringMapSupplier : () -> ProtoAdapter<Map<String, String>> {
  override operator fun invoke(): ProtoAdapter<Map<String, String>> {
    return ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
  }
}
