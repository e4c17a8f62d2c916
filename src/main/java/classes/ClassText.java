package classes;

import app.text.AppHelper;

/**
 * Outlined builder append of a class's canonical name between two marked texts.
 */
public final class ClassText {
    private ClassText() {
    }

    public static StringBuilder append(String text, StringBuilder sb, Class<?> type, String next) {
        sb.append(AppHelper.removeMarkers(text));
        sb.append(type.getCanonicalName());
        sb.append(AppHelper.removeMarkers(next));
        return sb;
    }
}
