/*
 * Wire enum adapter for OSType, built from a base, a syntax and an OSType constant that go to
 * EnumAdapter.
 */
package com.alnera.lib.scommon;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import reflect.WireAdapterBase;

public final class OSType$Companion$ADAPTER$1 extends EnumAdapter<OSType> {
    @Override
    public OSType fromValue(int i) {
        // Number lookup is delegated to OSType.Companion.fromValue.
        return OSType.Companion.fromValue(i);
    }

    public OSType$Companion$ADAPTER$1(WireAdapterBase<OSType> wireAdapterBase, Syntax syntax, OSType oSType) {
        super(wireAdapterBase, syntax, oSType);
    }
}
