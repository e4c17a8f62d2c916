/*
 * Holds two page names in static fields and reports the one that counts: the last page when it is
 * non-empty, otherwise the current page. Every update logs both values under one tag.
 */
package app.call3;

import app.audio2.Logger;
import app.core3.AppBootstrap;
import app.socket.MessageLogFilter;
import app.text.AppHelper;

public final class PageTracker {
    public static String currentPage = AppHelper.removeMarkers("");
    public static String lastPage = AppHelper.removeMarkers("");

    public static String getPage() {
        // For example, currentPage "home" with lastPage "" gives "home", and once lastPage is set
        // to a non-empty value, that value is returned.
        return lastPage.length() > 0 ? lastPage : currentPage;
    }

    /** Sets the current page and keeps the last page. */
    public static void updatePages(String newCurrentPage) {
        updatePages(newCurrentPage, null, 2);
    }

    /** Sets both pages. */
    public static void updatePages(String newCurrentPage, String newLastPage) {
        updatePages(newCurrentPage, newLastPage, 0);
    }

    /**
     * Bit 1 of i discards the new current page and bit 2 discards the new last page, and a null
     * value also leaves its field unchanged. With i = 2, only the current page can change.
     */
    public static void updatePages(String newCurrentPage, String newLastPage, int i) {
        if ((i & 1) != 0) {
            newCurrentPage = null;
        }
        if ((i & 2) != 0) {
            newLastPage = null;
        }
        if (newCurrentPage != null) {
            currentPage = newCurrentPage;
        }
        if (newLastPage != null) {
            lastPage = newLastPage;
        }
        Logger logger = Logger.ErrorLogger;
        String logTag = AppHelper.removeMarkers("Sce(neF)rom*Hel+per");
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("pag(eFr)om="));
        MessageLogFilter.appendTexts(sb, currentPage, ",in(dep)end*ent+Fro,m=");
        AppBootstrap.appendAndLog(sb, lastPage, logger, logTag);
    }

    public static void resetLastPage() {
        // The last page is kept while an AV chat is active and cleared otherwise.
        if (!CallStateTracker.InstanceHolder.INSTANCE.getInstance().getAvChatActive().get()) {
            lastPage = AppHelper.removeMarkers("");
        }
    }
}
