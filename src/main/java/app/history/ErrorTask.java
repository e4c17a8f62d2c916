/*
 * Status step that shows the loading indicator on prepare and hides it on close, both reached
 * through the presenter's view.
 */
package app.history;

import app.base.BaseActivity;
import app.gamestatus.BaseStatusDispatcher;

public final class ErrorTask extends BaseStatusDispatcher {
    public final HistoryPresenter presenter;

    public ErrorTask(HistoryPresenter historyPresenter) {
        super(0);
        this.presenter = historyPresenter;
    }

    @Override
    public final void onClose() {
        // The view is null once the presenter is destroyed, so closing after that does nothing.
        HistoryView historyView = this.presenter.view;
        if (historyView != null) {
            ((HistoryFragment) historyView).hideLoading();
        }
    }

    @Override
    public final void prepare() {
        // The view is cast to HistoryFragment to reach its host activity.
        HistoryView historyView = this.presenter.view;
        if (historyView != null) {
            BaseActivity baseActivity = ((HistoryFragment) historyView).listener;
            if (baseActivity != null) {
                baseActivity.showLoading();
            }
        }
    }
}
