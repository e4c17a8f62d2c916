package app.pay.binding;

import app.card.ui.CardInfoActivity;

import app.text.AppHelper;

import app.support.Logger;

public final class ViewBinder implements ViewCallback {
    /** The card-info page the presenter installs itself on. */
    public final CardInfoActivity page;
    public final Logger.LogTag logTag;

    /**
     * t must be a CardInfoActivity at runtime, or the cast throws ClassCastException.
     */
    public ViewBinder(ControllerHolder t) {
        this.logTag = new Logger.LogTag(AppHelper.removeMarkers("Car(dPr)ese*nte+r"));
        this.page = (CardInfoActivity) t;
        ((CardInfoActivity) t).setPresenter(this);
    }

    /** The presenter's name, its log tag's. */
    @Override
    public final String getName() {
        return logTag.name;
    }

    @Override
    public final void start() {
        Logger.logInfo(logTag, "start");
    }

    /** A stopped page keeps no wait dialog. */
    @Override
    public final void stop() {
        Logger.logInfo(logTag, "stop");
        page.hideLoading();
    }

    /** The page stops waiting; the error goes to the log (the page's own presenter shows its messages). */
    @Override
    public final void showError() {
        Logger.logError(logTag, "showError");
        page.hideLoading();
    }

    @Override
    public final void showLoading() {
        page.showLoading();
    }

    @Override
    public final void hideLoading() {
        page.hideLoading();
    }

    /** Reloads the card and order from the page's intent through the page's card presenter. */
    @Override
    public final void refresh() {
        if (page.presenter != null) {
            page.presenter.loadIntent(page.getIntent());
        }
    }

    /** The page goes away: it no longer holds this presenter. */
    @Override
    public final void onDestroy() {
        if (page.binder == this) {
            page.setPresenter(null);
        }
    }
}
