/*
 * Callback whose run only logs an error under the presenter's log tag; rebuildList hands it to
 * CardUtils.fetchData.
 */
package app.history;

import app.payment.report.Task2;
import app.text.AppHelper;
import app.util6.Logger;

public final class GoogleNotReadyCallback implements Task2 {
    public GoogleNotReadyCallback() {
    }

    @Override
    public final void run() {
        Logger.error(HistoryPresenter.LOG_TAG, AppHelper.removeMarkers("Goo(gle) Tr*an +is ,not- re.ady"));
    }
}
