/*
 * Lets Wire map numbers to NotifyScene constants by handing each one to
 * NotifyScene.Companion.fromValue.
 */
package com.alnera.lib.scommon;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import reflect.WireAdapterBase;

public final class NotifyScene$Companion$ADAPTER$1 extends EnumAdapter<NotifyScene> {
    @Override
    public NotifyScene fromValue(int i) {
        // No lookup happens here; the companion's answer is returned unchanged.
        return NotifyScene.Companion.fromValue(i);
    }

    public NotifyScene$Companion$ADAPTER$1(WireAdapterBase<NotifyScene> wireAdapterBase, Syntax syntax, NotifyScene notifyScene) {
        super(wireAdapterBase, syntax, notifyScene);
    }
}
