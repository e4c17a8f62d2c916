/*
 * Exposes a function object that builds a Wire map adapter for string keys and string values each
 * time it is invoked.
 */
package com.alnera.lib.pbspay

import com.squareup.wire.ProtoAdapter

object StringMapProvider : () -> ProtoAdapter<Map<String, String>> {
  override fun invoke(): ProtoAdapter<Map<String, String>> = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING,
      ProtoAdapter.STRING)
}
