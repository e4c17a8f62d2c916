// Stand-in for uCrop (com.yalantis.ucrop): n0 is the shrunk UCrop, the crop request builder.
// Written from its caller (CropLauncher): n0.iZ(in, out) = UCrop.of, field iZ = the crop Intent,
// field c1 = the options Bundle; nested iZ = UCrop.Options, whose shrunk setters each store one
// option in its Bundle.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.CutInfo;

import java.util.ArrayList;

public final class n0 {

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    public static final String EXTRA_COMPRESSION_QUALITY = "com.yalantis.ucrop.CompressionQuality";
    public static final String EXTRA_CUT_LIST = "com.yalantis.ucrop.CutList";
    public static final String EXTRA_OUTPUT_LIST = "com.yalantis.ucrop.OutputList";

    /** The crop Intent (mCropIntent). */
    public final Intent iZ = new Intent();

    /** The options Bundle merged into the Intent (mCropOptionsBundle). */
    public final Bundle c1 = new Bundle();

    private n0(Uri source, Uri destination) {
        c1.putParcelable(EXTRA_INPUT_URI, source);
        c1.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /** UCrop.of(source, destination). */
    public static n0 iZ(Uri source, Uri destination) {
        return new n0(source, destination);
    }

    /** UCrop.getOutput(result). */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** UCrop.getError(result). */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** UCrop.Options. */
    public static final class iZ {
        private final Bundle options = new Bundle();

        public iZ() {
        }

        /** getOptionBundle(). */
        public Bundle iZ() {
            return options;
        }

        /** setStatusBarFontColor / change status-bar font colour. */
        public void n0(boolean changeStatusBarFontColor) {
            options.putBoolean("com.yalantis.ucrop.ChangeStatusBarFontColor", changeStatusBarFontColor);
        }

        /** setToolbarColor. */
        public void asZ(int color) {
            options.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        /** setStatusBarColor. */
        public void anr(int color) {
            options.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        /** setToolbarWidgetColor. */
        public void ayx(int color) {
            options.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color);
        }

        /** setCircleDimmedLayer. */
        public void up(boolean isCircle) {
            options.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", isCircle);
        }

        /** setDimmedLayerColor. */
        public void Kw(int color) {
            options.putInt("com.yalantis.ucrop.DimmedLayerColor", color);
        }

        /** setCircleStrokeColor. */
        public void EY(int color) {
            options.putInt("com.yalantis.ucrop.CircleStrokeColor", color);
        }

        /** setCircleStrokeWidth. */
        public void zX(int width) {
            options.putInt("com.yalantis.ucrop.CircleStrokeWidth", width);
        }

        /** setShowCropFrame. */
        public void ag2(boolean show) {
            options.putBoolean("com.yalantis.ucrop.ShowCropFrame", show);
        }

        /** setDragCropFrame. */
        public void M9(boolean drag) {
            options.putBoolean("com.yalantis.ucrop.DragCropFrame", drag);
        }

        /** setShowCropGrid. */
        public void ajF(boolean show) {
            options.putBoolean("com.yalantis.ucrop.ShowCropGrid", show);
        }

        /** setScaleEnabled. */
        public void abu(boolean enabled) {
            options.putBoolean("com.yalantis.ucrop.scale", enabled);
        }

        /** setRotateEnabled. */
        public void VW(boolean enabled) {
            options.putBoolean("com.yalantis.ucrop.rotate", enabled);
        }

        /** setSkipMultipleCrop. */
        public void is(boolean skip) {
            options.putBoolean("com.yalantis.ucrop.skip_multiple_crop", skip);
        }

        /** setHideBottomControls. */
        public void Wt(boolean hide) {
            options.putBoolean("com.yalantis.ucrop.HideBottomControls", hide);
        }

        /** setCompressionQuality. */
        public void Fv(int quality) {
            options.putInt(EXTRA_COMPRESSION_QUALITY, quality);
        }

        /** setRenameCropFileName. */
        public void VU(String fileName) {
            options.putString("com.yalantis.ucrop.RenameCropFileName", fileName);
        }

        /** setCamera (whether the image was just taken). */
        public void c1(boolean isCamera) {
            options.putBoolean("com.yalantis.ucrop.isCamera", isCamera);
        }

        /** setNavBarColor. */
        public void ab1(int color) {
            options.putInt("com.yalantis.ucrop.navBarColor", color);
        }

        /** setWithVideoImage. */
        public void qD(boolean withVideoImage) {
            options.putBoolean("com.yalantis.ucrop.isWithVideoImage", withVideoImage);
        }

        /** setFreeStyleCropEnabled. */
        public void QV(boolean enabled) {
            options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", enabled);
        }

        /** setCropExitAnimation. */
        public void zo(int animation) {
            options.putInt("com.yalantis.ucrop.WindowAnimation", animation);
        }

        /** withAspectRatio(x, y). */
        public void asq(int x, int y) {
            options.putFloat(EXTRA_ASPECT_RATIO_X, x);
            options.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        }

        /** setMultipleRecyclerAnimation. */
        public void c3(boolean enabled) {
            options.putBoolean("com.yalantis.ucrop.isMultipleRecyclerAnimation", enabled);
        }

        /** withMaxResultSize(width, height). */
        public void ass(int width, int height) {
            options.putInt(EXTRA_MAX_SIZE_X, width);
            options.putInt(EXTRA_MAX_SIZE_Y, height);
        }

        /** setCutListData(list). */
        public void zq(ArrayList<CutInfo> list) {
            options.putSerializable(EXTRA_CUT_LIST, list);
        }
    }
}
