// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureVideoPlayActivity. Written from the callers in this tree.
package com.luck.picture.lib;

import androidx.fragment.app.FragmentActivity;

public class PictureVideoPlayActivity extends FragmentActivity {
}
