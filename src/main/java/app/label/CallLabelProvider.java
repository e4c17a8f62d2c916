/*
 * Base label provider: visible for every page type, with a short label chosen per page type and a
 * single long label shared by all.
 */
package app.label;

import static app.text.AppHelper.getString;
import static app.upload3.StatusViews.getStringRes;

import app.config8.PageRecord;

import com.alnera.video.vibe.R;

public abstract class CallLabelProvider {

    public boolean isVisibleFor(PageRecord pageRecord) {
        return true;
    }

    public String getLabel(PageRecord pageRecord, boolean shortLabel) {
        String str;
        if (shortLabel) {
            // VIDEO and AUDIO each map to their own resource; other page types get getString of an
            // empty string.
            switch (pageRecord) {
                case VIDEO:
                    str = getStringRes(R.string.iew);
                    break;
                case AUDIO:
                    str = getStringRes(R.string.ieo);
                    break;
                default:
                    str = getString("");
                    break;
            }
        } else {
            // Long labels ignore pageRecord.
            str = getStringRes(R.string.iex);
        }
        return str;
    }
}
