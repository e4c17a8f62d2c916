// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureWindowAnimationStyle, the screens' enter/exit animations.
// Written from its caller (CropLauncher).
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {
    public int activityCropEnterAnimation;
    public int activityCropExitAnimation;
}
