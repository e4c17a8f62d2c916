// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PicturePreviewActivity, the preview of
// picked media. Written from the callers in this tree (shrunk members noted). It shows no pager.
package com.luck.picture.lib;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;

public class PicturePreviewActivity extends FragmentActivity {

    /** The pager adapter of the previewed media. */
    public PictureSimpleFragmentAdapter aZ4 = new PictureSimpleFragmentAdapter();

    /** Whether the preview's data has been loaded. */
    public boolean VW;

    /** Shows the end of the media list (no more pages). */
    public void b8f() {
    }
}
