// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureExternalPreviewActivity, the
// full-screen preview of images the app passes in. Written from the callers in this tree (shrunk
// members noted). It shows no pager; it is a plain activity the callers can start and finish.
package com.luck.picture.lib;

import androidx.fragment.app.FragmentActivity;

public class PictureExternalPreviewActivity extends FragmentActivity {

    /** Request code of the storage permission request used when saving. */
    public static int aOW;

    /** A click handler bound to this activity (this$0 is the activity). */
    public static final class iq {
        public final PictureExternalPreviewActivity this$0;

        public iq(PictureExternalPreviewActivity activity) {
            this.this$0 = activity;
        }
    }
}
