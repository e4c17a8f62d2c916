// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelectionConfig, the picker's settings. Written from the
// callers in this tree (shrunk name ox.iZ = the shared instance, getInstance()).
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.yalantis.ucrop.n0;

public final class PictureSelectionConfig {

    /** Result listener of the running selection. */
    public static OnResultCallbackListener<LocalMedia> listener;
    public static PictureParameterStyle uiStyle;
    public static PictureCropParameterStyle cropStyle;
    public static PictureWindowAnimationStyle windowAnimationStyle = new PictureWindowAnimationStyle();

    /** Holder of the shared instance (InstanceHolder). */
    public static final class ox {
        public static final PictureSelectionConfig iZ = new PictureSelectionConfig();

        private ox() {
        }
    }

    public static PictureSelectionConfig getInstance() {
        return ox.iZ;
    }

    public int chooseMode;
    public int selectionMode = 2;
    public int maxSelectNum = 9;
    public int compressQuality = 80;
    public int minimumCompressSize = 100;
    public int videoQuality = 1;
    public int recordVideoSecond = 60;
    public int videoMinSecond;
    public int videoMaxSecond;
    public float filterFileSize;
    public long sizeLimit;
    public boolean isCamera = true;
    public boolean isUseCustomCamera;
    public int buttonFeatures;
    public boolean isWebp = true;
    public boolean camera;
    public boolean isGif;
    public boolean isCompress;
    public boolean enableCrop;
    public boolean freeStyleCropEnabled;
    public boolean rotateEnabled = true;
    public boolean scaleEnabled = true;
    public boolean enPreviewVideo;
    public boolean isCameraAroundState;
    public boolean isQuickCapture = true;
    public boolean focusAlpha;
    public boolean isCheckOriginalImage;
    public boolean isWithVideoImage;
    public boolean isAndroidQChangeWH;
    public boolean isAndroidQChangeVideoWH;
    public boolean isChangeStatusBarFontColor;
    public boolean circleDimmedLayer;
    public int circleDimmedColor;
    public int circleDimmedBorderColor;
    public int circleStrokeWidth;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public boolean isDragFrame = true;
    public boolean hideBottomControls = true;
    public boolean isMultipleSkipCrop = true;
    public boolean isMultipleRecyclerAnimation = true;
    public int cropStatusBarColorPrimaryDark;
    public int cropTitleBarBackgroundColor;
    public int cropTitleColor;
    public int cropCompressQuality = 90;
    public int cropWidth;
    public int cropHeight;
    public int aspect_ratio_x;
    public int aspect_ratio_y;
    public String cameraPath;
    public String cameraFileName;
    public String compressSavePath;
    public String renameCompressFileName;
    public String renameCropFileName;
    public n0.iZ uCropOptions;
}
