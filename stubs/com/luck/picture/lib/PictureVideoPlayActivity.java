// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureVideoPlayActivity, a picker screen that the callers
// only name as a class to start. Written from the callers in this tree. It shows nothing.
package com.luck.picture.lib;

import androidx.fragment.app.FragmentActivity;

public class PictureVideoPlayActivity extends FragmentActivity {
}
