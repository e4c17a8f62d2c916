/*
 * Maps Wire integers 0 to 3 onto the SpayClientType constants NONE, ANDROID, IOS and WEB.
 */
package app.join;

import com.alnera.lib.pbspay.SpayClientType;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class SpayClientTypeAdapter extends EnumAdapter {
    public SpayClientTypeAdapter(WireAdapterBase type, Syntax syntax, WireEnum of) {
        super(type, syntax, of);
    }

    @Override // com.squareup.wire.EnumAdapter
    public WireEnum fromValue(int i) {
        // Reading Companion initializes SpayClientType before any constant is returned.
        SpayClientType.Companion.getClass();
        if (i == 0) {
            return SpayClientType.SPAY_CLIENT_TYPE_NONE;
        }
        if (i == 1) {
            return SpayClientType.SPAY_CLIENT_TYPE_ANDROID;
        }
        if (i == 2) {
            return SpayClientType.SPAY_CLIENT_TYPE_IOS;
        }
        if (i == 3) {
            return SpayClientType.SPAY_CLIENT_TYPE_WEB;
        }
        // Numbers outside 0 to 3, such as 4 or -1, return null.
        return null;
    }
}
