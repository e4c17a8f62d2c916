/*
 * Exposes a function object that builds a Wire map adapter for string keys and string values on
 * each call.
 */
package com.alnera.lib.pbspay

import com.squareup.wire.ProtoAdapter

object StringMapGetter : () -> ProtoAdapter<Map<String, String>> {
  override fun invoke(): ProtoAdapter<Map<String, String>> = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING,
      ProtoAdapter.STRING)
}
