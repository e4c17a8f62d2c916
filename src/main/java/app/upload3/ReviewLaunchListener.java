/*
 * Handles completion of the review flow launch. A successful task builds an analytics event with a
 * sub-action parameter and dispatches it through FlagDefaults. An unsuccessful one calls the
 * fallback given at construction. Both paths then log an info line.
 */
package app.upload3;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.log3.FlagDefaults;
import app.text.AppHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.functions.Function0;

/**
 * Callback for the review flow launch task: tracks success and
 * runs the fallback on failure.
 */
public final class ReviewLaunchListener implements OnCompleteListener<Void> {
    public final Function0 onFailure;

    public ReviewLaunchListener(Function0 fallback) {
        this.onFailure = fallback;
    }

    @Override
    public final void onComplete(Task<Void> task) {
            // Only isSuccessful is read; the task's exception is not inspected, so every failure
            // takes the fallback path.
            if (task.isSuccessful()) {
                EventRecord rateEvent = new EventRecord(AppHelper.removeMarkers("act(ion)_gp*_ra+tin,g"));
                rateEvent.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("ope(n_r)ati*ng_+suc,ces-s"));
                FlagDefaults.INSTANCE.dispatchWithDefaults(rateEvent, false, 3);
                Logger logger = Logger.INSTANCE;
                String tagGooglePlayRating = AppHelper.removeMarkers("Goo(gle)Pla*yRe+vie,wCe-nte.r");
                String messageSuccess = AppHelper.removeMarkers("lau(nch)Rev*iew+Flo,w s-ucc.ess");
                Logger.info(tagGooglePlayRating, messageSuccess);
            } else {
                // The fallback runs before the log line, so an exception thrown by it skips the
                // log.
                this.onFailure.invoke();
                Logger logger2 = Logger.INSTANCE;
                String tagGooglePlayRating = AppHelper.removeMarkers("Goo(gle)Pla*yRe+vie,wCe-nte.r");
                String messageFailed = AppHelper.removeMarkers("lau(nch)Rev*iew+Flo,w f-ail.ed");
                Logger.info(tagGooglePlayRating, messageFailed);
            }
        }
}
