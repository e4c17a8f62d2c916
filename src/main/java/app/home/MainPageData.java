/*
 * Holds an unread message count as an immutable value, with equals and hashCode based on that
 * count alone, so two instances with the same count are equal. The no-argument constructor sets
 * the count to 0.
 */
package app.home;

import textformat.StringAppender;
import app.text.AppHelper;

public final class MainPageData {
    public final int unreadMessage;

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.unreadMessage);
    }

    @Override
    public final String toString() {
        return StringAppender.appendAndBuild(new StringBuilder().append(AppHelper.removeMarkers("Mai(nPa)geD*ata+(un,rea-dMe.ssa/ge=")), this.unreadMessage, ')');
    }

    public MainPageData() {
        this(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null.
        return (obj instanceof MainPageData)
                && this.unreadMessage == ((MainPageData) obj).unreadMessage;
    }

    public MainPageData(int unreadMessage) {
        this.unreadMessage = unreadMessage;
    }
}
