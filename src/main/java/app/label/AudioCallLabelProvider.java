/*
 * Label provider that hides labels for VIDEO pages and replaces the base class's VIDEO texts,
 * keeping the base texts for AUDIO and other page types.
 */
package app.label;

import static app.text.AppHelper.getString;
import static app.upload3.StatusViews.getStringRes;

import app.config8.PageRecord;

import com.alnera.video.vibe.R;

public final class AudioCallLabelProvider extends CallLabelProvider {

    @Override
    public final boolean isVisibleFor(PageRecord type) {
        // Every page type but VIDEO, whereas the base class reports visible for all.
        return type != PageRecord.VIDEO;
    }

    @Override
    public final String getLabel(PageRecord type, boolean shortLabel) {
        final String str;
        if (shortLabel) {
            // Short labels: VIDEO gets its own resource, AUDIO the same one the base uses, and any
            // other type an empty-string lookup.
            switch (type) {
                case VIDEO:
                    str = getStringRes(R.string.ie8);
                    break;
                case AUDIO:
                    str = getStringRes(R.string.ieo);
                    break;
                default:
                    str = getString("");
                    break;
            }
        } else {
            switch (type) {
                case VIDEO:
                    str = getStringRes(R.string.iek);
                    break;
                case AUDIO:
                default:
                    // Long labels for AUDIO and other types defer to the base, which returns one
                    // resource whatever the type.
                    str = super.getLabel(type, shortLabel);
                    break;
            }
        }
        return str;
    }
}
