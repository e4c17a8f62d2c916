/*
 * Attachment of type 2 holding a content string and a translate string, which are read and written
 * under two marked keys.
 */
package app.message2;

import app.reflect.AttachJson;

import app.text.AppHelper;

public final class TranslatableMessage extends TypedAttachment {
    public static final Companion Companion = new Companion();
    private static final String KEY_MESSAGE = "content";
    private static final String KEY_TRANSLATE_MESSAGE = "translate";
    /**
     * Both fields stay null until fromJson2 runs.
     */
    private String content = null;
    private String translate = null;

    public TranslatableMessage() {
        super(2);
    }

    public final String getTranslate() {
        return this.translate;
    }

    @Override
    public final String getSummary() {
        // Content wins when it is non-empty, then translate, then removeMarkers(""); for example,
        // content "" with translate Hola gives Hola.
        return (this.content == null || this.content.length() == 0) ? this.translate == null ? AppHelper.removeMarkers("") : this.translate : this.content;
    }

    @Override
    public final void fromJson2(AttachJson json) {
        // Both fields are replaced on every parse with whatever getString returns, including for a
        // missing key.
        this.content = json.getString(AppHelper.removeMarkers("con(ten)t"));
        this.translate = json.getString(AppHelper.removeMarkers("tra(nsl)ate"));
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        json.put(AppHelper.removeMarkers("con(ten)t"), this.content);
        json.put(AppHelper.removeMarkers("tra(nsl)ate"), this.translate);
        return json;
    }

    public static final class Companion {}
}
