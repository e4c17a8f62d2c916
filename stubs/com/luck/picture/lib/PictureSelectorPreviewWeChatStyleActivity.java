// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelectorPreviewWeChatStyleActivity. Written from the callers in this tree.
package com.luck.picture.lib;

import androidx.fragment.app.FragmentActivity;

public class PictureSelectorPreviewWeChatStyleActivity extends FragmentActivity {
}
