/*
 * Result callback that ignores warnings and status updates and only logs failures, with the error
 * message appended to a fixed prefix.
 */
package app.home;

import app.audio2.Logger;
import app.session2.ResultCallback;
import app.text.AppHelper;

public final class FollowListener implements ResultCallback {

    @Override
    public final void onWarning(String anchorId) {

    }

    @Override
    public final void onStatus(String anchorId, boolean isFavorited) {

    }

    @Override
    public final void onFailure(String errorMessage) {
        Logger.INSTANCE.e(AppHelper.decode("Use(rIn)foV*M"), AppHelper.decode("dq-(fol)low* er+ror,=").concat(errorMessage));
    }
}
