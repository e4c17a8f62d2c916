/*
 * Pairs a content capture session with its host view and forwards calls to the platform
 * ContentCaptureSession API. Each nested CaptureApi method passes its arguments straight to the
 * session method of the same name. createVirtualAutofillId gets the host view's autofill id
 * through ViewCaptureCompat.wrapAutofillId and asks the session for a child id under it.
 */
package app.autofill2;

import android.os.Build;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class ContentCaptureSessionWrapper {
    /**
     * Typed as Object and cast back to ContentCaptureSession in createVirtualAutofillId; the
     * constructor only stores a ContentCaptureSession here.
     */
    public final Object session;
    public final View view;

    public static final class CaptureApi {
        public static void notifyViewsDisappeared(@NonNull ContentCaptureSession session,
                                                  @NonNull AutofillId hostId, @NonNull long[] virtualIds) {
            session.notifyViewsDisappeared(hostId, virtualIds);
        }

        public static void notifyViewTextChanged(@NonNull ContentCaptureSession session,
                                                 @NonNull AutofillId id, @Nullable CharSequence text) {
            session.notifyViewTextChanged(id, text);
        }

        @Nullable
        public static ViewStructure newVirtualViewStructure(
                @NonNull ContentCaptureSession session,
                @NonNull AutofillId id, long childId) {
            return session.newVirtualViewStructure(id, childId);
        }

        @NonNull
        public static AutofillId newAutofillId(@NonNull ContentCaptureSession session,
                                               @NonNull AutofillId autofillId, long virtualChildId) {
            return session.newAutofillId(autofillId, virtualChildId);
        }

        public static void notifyViewDisappeared(@NonNull ContentCaptureSession session,
                                                 @NonNull AutofillId id) {
            session.notifyViewDisappeared(id);
        }

        public static void notifyViewAppeared(@NonNull ContentCaptureSession session,
                                              @NonNull ViewStructure structure) {
            session.notifyViewAppeared(structure);
        }
    }

    public ContentCaptureSessionWrapper(@NonNull ContentCaptureSession session, @NonNull View view) {
        this.session = session;
        this.view = view;
    }

    @Nullable
    public AutofillId createVirtualAutofillId(long virtualChildId) {
        // ContentCaptureSession exists only from API 29 (Q), so on older devices the method
        // returns null without touching the session.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentCaptureSession session = (ContentCaptureSession) this.session;
            AutofillHolder autofillId = ViewCaptureCompat.wrapAutofillId(this.view);
            // wrapAutofillId returns null below API 26; this check throws NullPointerException
            // instead of passing a null holder on.
            Objects.requireNonNull(autofillId);
            return CaptureApi.newAutofillId(session, (AutofillId) autofillId.autofillId, virtualChildId);
        }
        return null;
    }

}
