package app.live.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class SceneEnumAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i2) {
        // Delegates to RoomType.Factory, so the accepted values are defined there, not here.
        return RoomType.Factory.fromValue(i2);
    }

    public SceneEnumAdapter(KClass protoAdapter, Syntax syntax, WireEnum wireEnum) {
        super(protoAdapter, syntax, wireEnum);
    }
}
