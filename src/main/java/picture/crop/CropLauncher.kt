/*
 * Opens the crop screens used by picture selection. startCrop sends one path to UCropActivity with
 * request code 69. startMultiCrop sends a list of CutInfo to PictureMultiCuttingActivity with
 * request code 609. Both read global settings from PictureSelectionConfig and get styled options
 * from createCropOptions. Both place the output file in the disk cache directory, copy the options
 * into the extras Bundle (c1) and start the activity from the intent (iZ) of the value returned by
 * n0.iZ. The result comes back to the calling activity's onActivityResult under the matching
 * request code.
 */
package picture.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import analytics2.GarveFenUtils
import app.debug.ViewUtils
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.luck.picture.lib.config.PictureSelectionConfig
import com.yalantis.ucrop.PictureMultiCuttingActivity
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.model.CutInfo
import com.yalantis.ucrop.n0
import java.io.File
import kotlin.jvm.internal.EY_2
import com.luck.picture.lib.tools.StringUtils
import com.luck.picture.lib.tools.AttrsUtils
import com.luck.picture.lib.tools.DateUtils
import com.luck.picture.lib.tools.PictureFileUtils
import com.luck.picture.lib.tools.SdkVersionUtils

/**
 *  提供裁剪的入口
 */
object CropLauncher {

    /**
     * 裁剪
     *
     * @param mimeType        　mime type
     * @param cutPath         　当前需要裁剪的路径
     */
    @JvmStatic
    fun startCrop(activity: Activity, cutPath: String?, mimeType: String) {
        // A rapid repeat click returns silently, before the path is checked, so no toast is shown
        // for it.
        if (ViewUtils.isRapidClick()) {
            return
        }
        // A null or empty path shows the R.string.fwy toast and starts nothing.
        if (TextUtils.isEmpty(cutPath)) {
            GarveFenUtils.showToast(activity.applicationContext, activity.getString(R.string.fwy))
            return
        }
        val style = PictureSelectionConfig.uiStyle
        val config = PictureSelectionConfig.ox.iZ
        val isHttp = EY_2.ax0(cutPath)
        val suffixType =
            mimeType.replace(AppHelper.removeMarkers("ima(ge/"), AppHelper.removeMarkers("."))
        // A set renameCropFileName is used verbatim here, so every single-image crop writes to the
        // same cache file name. Without it, the name is generated from DateUtils.getCreateFileName
        // and suffixType is appended.
        val destinationFile = File(
            PictureFileUtils.getDiskCacheDir(activity.applicationContext), if (TextUtils.isEmpty(config.renameCropFileName)) DateUtils.getCreateFileName(
                AppHelper.removeMarkers(
                    "IMG(_CR)OP_",
                ),
            ) + suffixType else config.renameCropFileName,
        )
        // Uri.fromFile is used only when EY_2.ax0 and SdkVersionUtils.checkedAndroid_Q() are both
        // false. In every other case the path string is parsed as is, so it must already be valid
        // URI syntax.
        val inputUri: Uri = if (!isHttp && !SdkVersionUtils.checkedAndroid_Q()) {
            Uri.fromFile(File(cutPath))
        } else {
            Uri.parse(cutPath)
        }
        // The options built from PictureSelectionConfig are copied into uCrop.c1, which then
        // becomes the intent extras.
        val uCropOptions =
            createCropOptions(activity)
        val uCrop: n0 = n0.iZ(inputUri, Uri.fromFile(destinationFile))
        uCrop.c1.putAll(
            uCropOptions
                .iZ(),
        )
        // Both branches set the same class and extras and use the same request code, so
        // activityCropEnterAnimation does not change how the crop starts.
        when (PictureSelectionConfig.windowAnimationStyle.activityCropEnterAnimation) {
            0 -> {
                val intent: Intent = uCrop.iZ
                intent.setClass(activity, UCropActivity::class.java)
                intent.putExtras(uCrop.c1)
                activity.startActivityForResult(intent, 69)
            }

            else -> {
                val intent: Intent = uCrop.iZ
                intent.setClass(activity, UCropActivity::class.java)
                intent.putExtras(uCrop.c1)
                activity.startActivityForResult(intent, 69)
            }
        }
    }

    /**
     * 多图裁剪
     *
     * @param list            待裁剪数据
     */
    @JvmStatic
    fun startMultiCrop(activity: Activity, list: ArrayList<CutInfo>) {
        if (ViewUtils.isRapidClick()) {
            return
        }
        // An empty list shows the same toast as an empty single path and starts nothing.
        if (list.size == 0) {
            GarveFenUtils.showToast(activity.applicationContext, activity.getString(R.string.fwy))
            return
        }
        val style = PictureSelectionConfig.uiStyle
        val config = PictureSelectionConfig.ox.iZ
        val options = createCropOptions(activity)
        options.zq(list)
        val selectorTotalResult = list.size
        // The start index departs from 0 only when chooseMode is 0, isWithVideoImage is set and
        // EY_2.aGb accepts the first item's zX(). In that case the loop takes the first index
        // whose zX() passes EY_2.aDy. For example, if only item 2 of 3 passes, the index is 2. If
        // none passes, it stays 0.
        val cropImageIndex = if (config.chooseMode == 0 && config.isWithVideoImage && EY_2.aGb(
                if (selectorTotalResult > 0) list[0].zX() else AppHelper.removeMarkers(""),
            )
        ) {
            var isImgCutKey = 0
            for (i in 0 until selectorTotalResult) {
                val media = list[i]
                if (media != null && EY_2.aDy(media.zX())) {
                    isImgCutKey = i
                    break
                }
            }
            isImgCutKey
        } else {
            0
        }
        if (cropImageIndex < selectorTotalResult) {
            val inputData = list[cropImageIndex]
            val isHttp = EY_2.ax0(inputData.Fv())
            // A non-empty iZ() is always opened as a file path. Only when it is empty is Fv()
            // used, with the same fromFile-or-parse rule as startCrop.
            val inputUri =
                if (TextUtils.isEmpty(inputData.iZ())) if (!isHttp && !SdkVersionUtils.checkedAndroid_Q()) {
                    Uri.fromFile(File(inputData.Fv()))
                } else {
                    Uri.parse(inputData.Fv())
                } else {
                    Uri.fromFile(File(inputData.iZ()))
                }
            val suffixType = inputData.zX()
                .replace(AppHelper.removeMarkers("ima(ge/"), AppHelper.removeMarkers("."))
            // Without a rename setting, the name is generated and suffixType is appended. With a
            // rename setting, it is used verbatim for camera shots or a one-item list, and passed
            // through StringUtils.rename when several items are cropped.
            val uCrop =
                n0.iZ(
                    inputUri,
                    Uri.fromFile(
                        File(
                            PictureFileUtils.getDiskCacheDir(activity),
                            if (TextUtils.isEmpty(config.renameCropFileName)) DateUtils.getCreateFileName(
                                AppHelper.removeMarkers(
                                    "IMG(_CR)OP_",
                                ),
                            ) + suffixType else if (config.camera || selectorTotalResult == 1) {
                                config.renameCropFileName
                            } else {
                                StringUtils.rename(config.renameCropFileName)
                            },
                        ),
                    ),
                )
            uCrop.c1.putAll(
                options
                    .iZ(),
            )
            // As in startCrop, both branches launch the same way, here with request code 609.
            when (PictureSelectionConfig.windowAnimationStyle.activityCropEnterAnimation) {
                0 -> {
                    val intent: Intent = uCrop.iZ
                    intent.setClass(activity, PictureMultiCuttingActivity::class.java)
                    intent.putExtras(uCrop.c1)
                    activity.startActivityForResult(intent, 609)
                }

                else -> {
                    val intent: Intent = uCrop.iZ
                    intent.setClass(activity, PictureMultiCuttingActivity::class.java)
                    intent.putExtras(uCrop.c1)
                    activity.startActivityForResult(intent, 609)
                }
            }
        }
    }

    @JvmStatic
    fun createCropOptions(context: Context): n0.iZ {
        val style = PictureSelectionConfig.uiStyle
        val config = PictureSelectionConfig.ox.iZ
        var hadStyleStatusBar: Boolean
        val cropParameterStyle = PictureSelectionConfig.cropStyle
        var cropStatusBarColorPrimaryDark = 0
        var cropTitleBarBackgroundColor = 0
        var cropTitleColor = 0
        var cropNavBarColor = 0
        if (cropParameterStyle != null) {
            cropNavBarColor = cropParameterStyle.cropNavBarColor
            cropStatusBarColorPrimaryDark = cropParameterStyle.cropStatusBarColorPrimaryDark
            cropTitleBarBackgroundColor = cropParameterStyle.cropTitleBarBackgroundColor
            hadStyleStatusBar = cropParameterStyle.isChangeStatusBarFontColor
            cropTitleColor = cropParameterStyle.cropTitleColor
        } else {
            hadStyleStatusBar = config.isChangeStatusBarFontColor
            if (!hadStyleStatusBar) {
                hadStyleStatusBar = AttrsUtils.getTypeValueBoolean(context, R.attr.c19)
            }
            cropStatusBarColorPrimaryDark = config.cropStatusBarColorPrimaryDark
            if (cropStatusBarColorPrimaryDark == 0) {
                cropStatusBarColorPrimaryDark = AttrsUtils.getTypeValueColor(context, R.attr.c4e)
            }
            cropTitleBarBackgroundColor = config.cropTitleBarBackgroundColor
            if (cropTitleBarBackgroundColor == 0) {
                cropTitleBarBackgroundColor = AttrsUtils.getTypeValueColor(context, R.attr.c4x)
            }
            cropTitleColor = config.cropTitleColor
            if (cropTitleColor == 0) {
                cropTitleColor = AttrsUtils.getTypeValueColor(context, R.attr.c4w)
            }
        }
        // When config.uCropOptions is set, that same instance is configured and returned, not a
        // new one from n0.iZ().
        var options = config.uCropOptions
        if (options == null) {
            options = n0.iZ()
        }
        options!!.n0(hadStyleStatusBar)
        options.asZ(cropTitleBarBackgroundColor)
        options.anr(cropStatusBarColorPrimaryDark)
        options.ayx(cropTitleColor)
        options.up(config.circleDimmedLayer)
        options.Kw(config.circleDimmedColor)
        options.EY(config.circleDimmedBorderColor)
        options.zX(config.circleStrokeWidth)
        options.ag2(config.showCropFrame)
        options.M9(config.isDragFrame)
        options.ajF(config.showCropGrid)
        options.abu(config.scaleEnabled)
        options.VW(config.rotateEnabled)
        options.`is`(config.isMultipleSkipCrop)
        options.Wt(config.hideBottomControls)
        options.Fv(config.cropCompressQuality)
        options.VU(config.renameCropFileName)
        options.c1(config.camera)
        options.ab1(cropNavBarColor)
        options.qD(config.isWithVideoImage)
        options.QV(config.freeStyleCropEnabled)
        options.zo(PictureSelectionConfig.windowAnimationStyle.activityCropExitAnimation)
        options.asq(config.aspect_ratio_x, config.aspect_ratio_y)
        options.c3(config.isMultipleRecyclerAnimation)
        // The crop size is applied only when both dimensions are positive. For example, 500 by 0
        // leaves it unset.
        if (config.cropWidth > 0 && config.cropHeight > 0) {
            options.ass(config.cropWidth, config.cropHeight)
        }
        return options
    }
}
