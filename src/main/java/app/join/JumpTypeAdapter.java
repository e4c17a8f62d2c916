/*
 * Decodes Wire integers 0, 10 and 20 into the JumpType constants NONE, H5 and DEEPLINK.
 */
package app.join;

import com.alnera.lib.pbspay.JumpType;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class JumpTypeAdapter extends EnumAdapter {
    public JumpTypeAdapter(WireAdapterBase type, Syntax syntax, WireEnum of) {
        super(type, syntax, of);
    }

    @Override // com.squareup.wire.EnumAdapter
    public WireEnum fromValue(int i) {
        JumpType.Companion.getClass();
        if (i == 0) {
            return JumpType.JUMP_TYPE_NONE;
        }
        // The numbers are spaced by ten, so 1 through 9 fall through to null.
        if (i == 10) {
            return JumpType.JUMP_TYPE_H5;
        }
        if (i == 20) {
            return JumpType.JUMP_TYPE_DEEPLINK;
        }
        // Unmatched numbers give null rather than a constant.
        return null;
    }
}
