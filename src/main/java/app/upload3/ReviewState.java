package app.upload3;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Shared state for the Google Play review flow that holds the review manager
 * and the cached review info.
 */
public final class ReviewState {

    /**
     * Written by ReviewRequestListener after a successful review request.
     */
    public static ReviewInfo reviewInfo;
    public static ReviewManager reviewManager;

}
