package app.pay.binding;

import pkX.cardinfo.CardInfoActivity;

import app.text.AppHelper;

import app.support.Logger;

public final class ViewBinder implements ViewCallback {
    /**
     * t must be a CardInfoActivity at runtime, or the cast throws ClassCastException.
     */
    public ViewBinder(ControllerHolder t) {
        new Logger.LogTag(AppHelper.removeMarkers("Car(dPr)ese*nte+r"));
        ((CardInfoActivity) t).setPresenter(this);
    }
}
