/*
 * Wire EnumAdapter for Gender whose fromValue forwards the number to Gender.Companion.fromValue.
 */
package com.alnera.lib.scommon;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import reflect.WireAdapterBase;

public final class Gender$Companion$ADAPTER$1 extends EnumAdapter<Gender> {
    @Override
    public Gender fromValue(int i) {
        return Gender.Companion.fromValue(i);
    }

    /**
     * The constructor adds nothing beyond its EnumAdapter superclass.
     */
    public Gender$Companion$ADAPTER$1(WireAdapterBase<Gender> wireAdapterBase, Syntax syntax, Gender gender) {
        super(wireAdapterBase, syntax, gender);
    }
}
