/*
 * Maps wire numbers to RPCReason for Wire; fromValue defers to RPCReason.Companion.fromValue.
 */
package com.alnera.lib.scommon;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import reflect.WireAdapterBase;

public final class RPCReason$Companion$ADAPTER$1 extends EnumAdapter<RPCReason> {
    @Override
    public RPCReason fromValue(int i) {
        return RPCReason.Companion.fromValue(i);
    }

    /**
     * The arguments go to EnumAdapter unchanged.
     */
    public RPCReason$Companion$ADAPTER$1(WireAdapterBase<RPCReason> wireAdapterBase, Syntax syntax, RPCReason rPCReason) {
        super(wireAdapterBase, syntax, rPCReason);
    }
}
