package listing;

import app.text.AppHelper;

import java.util.List;

/**
 * StringBuilder outline for data-class toString: appends a list, then a label with its markers
 * removed.
 */
public final class ListAppender {
    private ListAppender() {
    }

    public static void appendList(StringBuilder sb, List<?> list, String label) {
        sb.append(list);
        sb.append(AppHelper.removeMarkers(label));
    }
}
