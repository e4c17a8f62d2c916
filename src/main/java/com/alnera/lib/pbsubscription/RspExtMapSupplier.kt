/*
 * Builds a Wire adapter for string-to-string maps; UnsubscribeRspAdapter hands this function
 * object to lazy.
 */
package com.alnera.lib.pbsubscription

import com.squareup.wire.ProtoAdapter

object RspExtMapSupplier : () -> ProtoAdapter<Map<String, String>> {
  /**
   * lazy calls this once on first access of the property it backs, so a new adapter is built per
   * adapter instance.
   */
  override operator fun invoke(): ProtoAdapter<Map<String, String>> {
    return ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
  }
}
