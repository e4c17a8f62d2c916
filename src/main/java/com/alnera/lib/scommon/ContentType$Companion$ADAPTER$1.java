/*
 * Decodes ContentType enum values for Wire by forwarding each number to
 * ContentType.Companion.fromValue.
 */
package com.alnera.lib.scommon;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import reflect.WireAdapterBase;

public final class ContentType$Companion$ADAPTER$1 extends EnumAdapter<ContentType> {
    @Override
    public ContentType fromValue(int i) {
        return ContentType.Companion.fromValue(i);
    }

    /**
     * Passes the base, the syntax and the given ContentType constant straight to EnumAdapter.
     */
    public ContentType$Companion$ADAPTER$1(WireAdapterBase<ContentType> wireAdapterBase, Syntax syntax, ContentType contentType) {
        super(wireAdapterBase, syntax, contentType);
    }
}
