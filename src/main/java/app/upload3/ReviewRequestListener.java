/*
 * Completes the request for review info. It adds the success flag as a string parameter to the
 * event passed in and reports the event in both cases. On success it keeps the result in
 * ReviewState.reviewInfo; a failure leaves any earlier value untouched.
 */
package app.upload3;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.report.EventReporter;
import app.text.AppHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Listener for the request-review flow that tracks the result
 * and stores the review info when successful.
 */
public final class ReviewRequestListener implements OnCompleteListener {
    public final EventRecord requestEvent;

    public ReviewRequestListener(EventRecord eventRecord) {
        this.requestEvent = eventRecord;
    }

    @Override
    public final void onComplete(Task task) {
        String keyState = AppHelper.removeMarkers("req(ues)t_s*tat+e");
        // The string form of the flag, either "true" or "false".
        String setBoolean = String.valueOf(task.isSuccessful());
        EventRecord requestEvent = this.requestEvent;
        // The parameter goes onto the shared event object passed in, so whoever created it sees
        // the added state too.
        requestEvent.putParam(keyState, setBoolean);
        EventReporter.INSTANCE.report(requestEvent, false, 3);
        if (task.isSuccessful()) {
            // Overwrites any stored info; getResult is read only after isSuccessful is true, where
            // Task returns the result without throwing.
            ReviewState.reviewInfo = (ReviewInfo) task.getResult();
            Logger logger = Logger.INSTANCE;
            String tagGooglePlayRating = AppHelper.removeMarkers("Goo(gle)Pla*yRe+vie,wCe-nte.r");
            String messageSuccess = AppHelper.removeMarkers("ini(tRe)vie*w r+equ,est-Rev.iew/Flo0w s1ucc2ess3 re4vie5wIn6fo:");
            String message = messageSuccess + ReviewState.reviewInfo;

            Logger.info(tagGooglePlayRating, message);
        } else {
            Logger logger2 = Logger.INSTANCE;
            String tagGooglePlayRating = AppHelper.removeMarkers("Goo(gle)Pla*yRe+vie,wCe-nte.r");
            String messageFailed = AppHelper.removeMarkers("ini(tRe)vie*w r+equ,est-Rev.iew/Flo0w f1ail2ed");
            Logger.info(tagGooglePlayRating, messageFailed);
        }
    }
}
