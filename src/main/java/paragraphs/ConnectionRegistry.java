package paragraphs;

import androidx.compose.ui.text.ParagraphInfo;

import kotlin.jvm.functions.Function1;

/**
 * Formats a paragraph as "[start, end)" for the debug text ViewUtils.findParagraphIndex puts in
 * its error (stands in for an R8-merged synthetic lambda).
 */
public final class ConnectionRegistry implements Function1<ParagraphInfo, CharSequence> {
    public static final ConnectionRegistry INSTANCE = new ConnectionRegistry();

    private ConnectionRegistry() {
    }

    @Override
    public final CharSequence invoke(ParagraphInfo paragraph) {
        return "[" + paragraph.getStartIndex() + ", " + paragraph.getEndIndex() + ')';
    }
}
