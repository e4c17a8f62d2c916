/*
 * Wire enum adapter for CompressType; decoding a number is left entirely to
 * CompressType.Companion.fromValue.
 */
package com.alnera.lib.scommon;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import reflect.WireAdapterBase;

public final class CompressType$Companion$ADAPTER$1 extends EnumAdapter<CompressType> {
    @Override
    public CompressType fromValue(int i) {
        // Returns the companion's result as it is, with no check or default of its own.
        return CompressType.Companion.fromValue(i);
    }

    public CompressType$Companion$ADAPTER$1(WireAdapterBase<CompressType> wireAdapterBase, Syntax syntax, CompressType compressType) {
        super(wireAdapterBase, syntax, compressType);
    }
}
