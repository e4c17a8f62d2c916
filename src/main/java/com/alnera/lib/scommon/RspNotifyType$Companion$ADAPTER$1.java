/*
 * Wire enum adapter for RspNotifyType whose only logic is forwarding fromValue to
 * RspNotifyType.Companion.fromValue.
 */
package com.alnera.lib.scommon;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import reflect.WireAdapterBase;

public final class RspNotifyType$Companion$ADAPTER$1 extends EnumAdapter<RspNotifyType> {
    @Override
    public RspNotifyType fromValue(int i) {
        return RspNotifyType.Companion.fromValue(i);
    }

    /**
     * The constructor passes its base, its syntax and its RspNotifyType constant unchanged to
     * EnumAdapter.
     */
    public RspNotifyType$Companion$ADAPTER$1(WireAdapterBase<RspNotifyType> wireAdapterBase, Syntax syntax, RspNotifyType rspNotifyType) {
        super(wireAdapterBase, syntax, rspNotifyType);
    }
}
