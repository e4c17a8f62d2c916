/*
 * Wire enum adapter that turns the wire numbers 0, 10 and 20 into the NONE, JSON and PROTOBUF data
 * types.
 */
package com.alnera.lib.pbspay;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class BizDataTypeAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i) {
        // Any other number, negatives included, yields null.
        return i != 0 ? i != 10 ? i != 20 ? null : BizData.DataType.BIZ_DATA_TYPE_PROTOBUF : BizData.DataType.BIZ_DATA_TYPE_JSON : BizData.DataType.BIZ_DATA_TYPE_NONE;
    }

    public BizDataTypeAdapter(WireAdapterBase wireAdapterBase, Syntax syntax, WireEnum wireEnum) {
        super(wireAdapterBase, syntax, wireEnum);
    }
}
