package app.text2;

import app.richtext.DirectionInfo;
import app.richtext.ParagraphStyle;
import app.richtext.StyleRun;
import app.richtext.TextDirection;

/**
 * Checks the paragraph direction of a [StyleRun].
 *
 * Returns true unless the run's paragraph style carries a direction whose value is 1.
 */
public final class TextDirectionUtil {
    public static final boolean isNotRtl(StyleRun styleRun) {
        DirectionInfo dirInfo = null;
        ParagraphStyle paragraphStyle = styleRun.paragraphStyle;
        if (paragraphStyle != null) {
            dirInfo = paragraphStyle.directionInfo;
        }
        // A missing paragraph style or direction info yields true. Only a direction whose value is
        // 1 yields false.
        return !(dirInfo != null && new TextDirection(dirInfo.direction).value == 1);
    }
}
