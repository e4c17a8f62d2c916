/*
 * Maps wire numbers to Sort.Order through Sort.Order.fromValue. A null result is reported as an
 * unrecognized constant, which SortAdapter catches.
 */
package com.alnera.lib.scommon

import com.squareup.wire.EnumAdapter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class SortOrderAdapter(type: KClass<Sort.Order>, syntax: Syntax,
    enumConstant: Sort.Order) : EnumAdapter<Sort.Order>(type, syntax, enumConstant) {
  override fun fromValue(value: Int): Sort.Order? = Sort.Order.fromValue(value)
}
