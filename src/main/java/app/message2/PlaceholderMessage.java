package app.message2;

import app.reflect.AttachJson;

import app.text.AppHelper;

/**
 * Attachment with no content. The caller supplies the type code.
 */
public final class PlaceholderMessage extends TypedAttachment {
    public PlaceholderMessage(int attachType) {
        super(attachType);
    }


    @Override
    public final String getSummary() {
        return AppHelper.removeMarkers("");
    }

    @Override
    public final void fromJson2(AttachJson json) {
    }

    @Override
    public final AttachJson toPayload() {
        // Always serializes to an empty object.
        return new AttachJson();
    }
}
