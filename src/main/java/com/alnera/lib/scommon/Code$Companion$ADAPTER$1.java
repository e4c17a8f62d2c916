/*
 * Wire enum adapter for Code that maps each wire number through Code.Companion.fromValue.
 */
package com.alnera.lib.scommon;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import reflect.WireAdapterBase;

public final class Code$Companion$ADAPTER$1 extends EnumAdapter<Code> {
    @Override
    public Code fromValue(int i) {
        // Whatever the companion returns, null included, is returned unchanged.
        return Code.Companion.fromValue(i);
    }

    public Code$Companion$ADAPTER$1(WireAdapterBase<Code> wireAdapterBase, Syntax syntax, Code code) {
        super(wireAdapterBase, syntax, code);
    }
}
