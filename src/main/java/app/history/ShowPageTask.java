/*
 * Status step whose prepare shows the loading indicator through the presenter's fragment and its
 * activity, skipping the call when either is null; closing keeps the inherited behaviour.
 */
package app.history;

import app.base.BaseActivity;
import app.gamestatus.BaseStatusDispatcher;

public final class ShowPageTask extends BaseStatusDispatcher {
    public final HistoryPresenter presenter;

    public ShowPageTask(HistoryPresenter historyPresenter) {
        super(0);
        this.presenter = historyPresenter;
    }

    @Override
    public final void prepare() {
        HistoryView historyView = this.presenter.view;
        if (historyView != null) {
            BaseActivity baseActivity = ((HistoryFragment) historyView).listener;
            if (baseActivity != null) {
                baseActivity.showLoading();
            }
        }
    }
}
