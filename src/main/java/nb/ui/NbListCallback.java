/*
 * Routes the bank list response into an NbPresenter. A null response or a request error queues
 * task 2, which loads any empty list from cache. Otherwise both lists are stored as received; if
 * either has items, rebuildList binds them and task 1 saves them, else task 2 runs.
 */
package nb.ui;

import com.renvero.yapsdk.yap.network.response.NBListResponse;

import app.util6.Logger;

import app.text.AppHelper;

import app.request2.ResponseListener;

public final class NbListCallback implements ResponseListener<NBListResponse> {
    public final NbPresenter presenter;

    public NbListCallback(NbPresenter nbPresenter) {
        this.presenter = nbPresenter;
    }

    @Override
    public final void onSuccess(NBListResponse result) {
        NBListResponse nbListResponse = (NBListResponse) result;
        NbPresenter nbPresenter = this.presenter;
        if (nbListResponse == null) {
            Logger.error(nbPresenter.logger, AppHelper.removeMarkers("res(pon)se *nul+l"));
            nbPresenter.startTask(2, true);
        } else {
            // Both lists are replaced even when one is null or empty; for example, popular with
            // items and all empty still counts as success, and task 1 then saves only the popular
            // list.
            nbPresenter.allList = nbListResponse.getAllList();
            nbPresenter.popularList = nbListResponse.getPopularList();
            if (!NbPresenter.hasItems(nbPresenter.allList) && !NbPresenter.hasItems(nbPresenter.popularList)) {
                nbPresenter.startTask(2, true);
            } else {
                nbPresenter.rebuildList();
                nbPresenter.startTask(1, false);
            }
        }
    }

    @Override
    public final void onError(Exception exception) {
        NbPresenter nbPresenter = this.presenter;
        Logger.error(nbPresenter.logger,
                new StringBuilder().append(AppHelper.removeMarkers("onR(esp)ons*eFa+ilu,re -:"))
                .append(exception != null ? exception.getMessage() : AppHelper.removeMarkers("nul(l")).toString());
        nbPresenter.startTask(2, true);
    }
}
