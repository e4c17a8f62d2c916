/*
 * Routes the wallet list response into a MelrivoPresenter. A non-empty list is stored, bound
 * through buildDisplayList and then queued as task 1, the code the presenter's doInBackground uses
 * to save the list to cache. A null response, a null or empty list, and every request error queue
 * task 2 instead, which loads the cached list when none is held.
 */
package melrivo.ui;

import com.renvero.yapsdk.yap.network.response.MelrivoListResponse;

import app.util6.Logger;

import app.text.AppHelper;

import app.request2.ResponseListener;

public final class MelrivoListCallback implements ResponseListener<MelrivoListResponse> {
    public final MelrivoPresenter presenter;

    public MelrivoListCallback(MelrivoPresenter melrivoPresenter) {
        this.presenter = melrivoPresenter;
    }

    @Override
    public final void onSuccess(MelrivoListResponse result) {
        MelrivoListResponse melrivoListResponse = (MelrivoListResponse) result;
        MelrivoPresenter melrivoPresenter = this.presenter;
        if (melrivoListResponse != null && melrivoListResponse.getAllList() != null
                && melrivoListResponse.getAllList().size() != 0) {
            melrivoPresenter.melrivoList = melrivoListResponse.getAllList();
            melrivoPresenter.buildDisplayList();
            // The list is bound before the save is queued, so the screen does not wait on caching.
            melrivoPresenter.startTask(1, false);
        } else {
            Logger.error(melrivoPresenter.logger, AppHelper.removeMarkers("wal(ts )lis*t n+ull"));
            melrivoPresenter.startTask(2, true);
        }
    }

    @Override
    public final void onError(Exception exception) {
        MelrivoPresenter melrivoPresenter = this.presenter;
        Logger.error(melrivoPresenter.logger,
                new StringBuilder().append(AppHelper.removeMarkers("onR(esp)ons*eFa+ilu,re -:"))
                .append(exception != null ? exception.getMessage() : AppHelper.removeMarkers("nul(l")).toString());
        melrivoPresenter.startTask(2, true);
    }
}
