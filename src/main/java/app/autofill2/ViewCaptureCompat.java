/*
 * Static helpers that reach View's content capture and autofill methods, with wrapAutofillId
 * guarding the autofill call by API level.
 */
package app.autofill2;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewCaptureCompat {

    public static final class ImportantForCaptureHelper {
        public static void setImportantForCapture(@NonNull View view) {
            // Marks the view as important for content capture, so the platform includes it in
            // capture sessions.
            view.setImportantForContentCapture(View.IMPORTANT_FOR_CONTENT_CAPTURE_YES);
        }
    }

    public static final class SessionHelper {
        @Nullable
        public static ContentCaptureSession getCaptureSession(@NonNull View view) {
            return view.getContentCaptureSession();
        }
    }

    public static final class AutofillIdHelper {
        public static AutofillId getAutofillId(@NonNull View view) {
            return view.getAutofillId();
        }
    }

    @Nullable
    public static AutofillHolder wrapAutofillId(@NonNull View view) {
        // getAutofillId exists only from API 26 (O), so older devices get null instead of a
        // holder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AutofillId autofillId = AutofillIdHelper.getAutofillId(view);
            return new AutofillHolder(autofillId);
        }
        return null;
    }
}
