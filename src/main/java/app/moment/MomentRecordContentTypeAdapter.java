package app.moment;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class MomentRecordContentTypeAdapter extends EnumAdapter {
    public MomentRecordContentTypeAdapter(WireAdapterBase kType, Syntax syntax, WireEnum none) {
        super(kType, syntax, none);
    }

    @Override
    public WireEnum fromValue(int i) {
        if (i == 0) {
            return MomentRecordContentType.MOMENT_RECORD_CONTENT_TYPE_NONE;
        }
        if (i == 1) {
            return MomentRecordContentType.MOMENT_RECORD_CONTENT_TYPE_VIDEO;
        }
        if (i == 3) {
            return MomentRecordContentType.MOMENT_RECORD_CONTENT_TYPE_LOCAL_VIDEO;
        }
        // Values other than 0, 1, 2 and 3 decode to null instead of raising an error, so callers see
        // null for an unlisted content type.
        if (i != 2) {
            return null;
        }
        return MomentRecordContentType.MOMENT_RECORD_CONTENT_TYPE_IMAGE_GALLERY;
    }
}
