/*
 * Wire enum adapter converting numbers to Op through Op.Companion.fromValue, with no other logic
 * of its own.
 */
package com.alnera.lib.scommon;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import reflect.WireAdapterBase;

public final class Op$Companion$ADAPTER$1 extends EnumAdapter<Op> {
    @Override
    public Op fromValue(int i) {
        return Op.Companion.fromValue(i);
    }

    public Op$Companion$ADAPTER$1(WireAdapterBase<Op> wireAdapterBase, Syntax syntax, Op op) {
        super(wireAdapterBase, syntax, op);
    }
}
