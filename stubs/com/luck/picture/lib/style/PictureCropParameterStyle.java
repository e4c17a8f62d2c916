// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureCropParameterStyle, the crop screen's colours. Written from its
// caller (CropLauncher).
package com.luck.picture.lib.style;

public class PictureCropParameterStyle {
    public boolean isChangeStatusBarFontColor;
    public int cropTitleBarBackgroundColor;
    public int cropStatusBarColorPrimaryDark;
    public int cropTitleColor;
    public int cropNavBarColor;
}
