/*
 * Glide delivers the loaded image through onResourceReady. This target treats it as a Bitmap and
 * saves it under a name built from the current time in milliseconds. The activity held in fragment
 * supplies the Context for the content resolver and the broadcast. Exceptions thrown inside the
 * try, including a compress that returns false, end in the failure toast instead of propagating.
 * onLoadCleared only logs.
 */
package app.audio2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.text.AppHelper;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

// 图片加载完成后以 JPEG 写入系统相册，并按结果提示成功或失败。
// Android 10 及以上走 MediaStore(先标记 is_pending，写完再清除)；更低版本直接写入公共图片目录并发扫描广播。
public final class ImageSaveTarget extends CustomTarget {
    public final FragmentActivity fragment;

    public ImageSaveTarget(FragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Logger logger = Logger.INSTANCE;
        Context context = this.fragment;
        // The cast expects the request to load a Bitmap. Any other resource type throws here,
        // before the try, so no toast is shown.
        Bitmap bitmap = (Bitmap) resource;
        // Logs NoTransition.get() rather than the transition argument.
        logger.d(AppHelper.removeMarkers("sav(eIm)age*Fro+mGl,ide"), AppHelper.removeMarkers("onR(eso)urc*eRe+ady, tr-ans.iti/on=") + com.bumptech.glide.request.transition.NoTransition.get());
        String fileName = AppHelper.removeMarkers("IMG(_") + System.currentTimeMillis() + AppHelper.removeMarkers(".jp(g");
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(AppHelper.removeMarkers("_di(spl)ay_*nam+e"), fileName);
                contentValues.put(AppHelper.removeMarkers("mim(e_t)ype"), AppHelper.removeMarkers("ima(ge/)jpe*g"));
                contentValues.put(AppHelper.removeMarkers("rel(ati)ve_*pat+h"), AppHelper.removeMarkers("Pic(tur)es/*Sav+edI,mag-es"));
                // This key is written as 1 here and as 0 after the bytes are written. Both use the
                // same removeMarkers input.
                contentValues.put(AppHelper.removeMarkers("is_(pen)din*g"), 1);
                ContentResolver contentResolver = context.getContentResolver();
                Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // A null Uri means nothing was inserted. The failure toast shows and the method
                // returns before the success toast.
                if (insert != null) {
                    OutputStream stream = contentResolver.openOutputStream(insert);
                    if (stream != null) {
                        try {
                            // Quality 100 is the top JPEG setting. A false return becomes an
                            // exception, so it reaches the failure toast.
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                                throw new Exception(AppHelper.removeMarkers("com(pre)ss *fai+led"));
                            }
                        } catch (Throwable t) {
                            // closeSuppressed receives the stream together with the failure. The
                            // failure is then rethrown to the outer catch.
                            AppHelper.closeSuppressed(stream, t);
                            throw t;
                        }
                        AppHelper.closeSuppressed(stream, null);
                    }
                    // Clearing drops the earlier values so that the update writes only the flag.
                    contentValues.clear();
                    contentValues.put(AppHelper.removeMarkers("is_(pen)din*g"), 0);
                    contentResolver.update(insert, contentValues, null, null);
                } else {
                    ToastUtils.showShortToastRes(R.string.v_t);
                    return;
                }
            } else {
                File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The mkdirs result is not checked. If the folder is still missing,
                // FileOutputStream throws and the failure toast shows.
                if (!externalStoragePublicDirectory.exists()) {
                    externalStoragePublicDirectory.mkdirs();
                }
                File file = new File(externalStoragePublicDirectory, fileName);
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                        throw new Exception(AppHelper.removeMarkers("com(pre)ss *fai+led"));
                    }
                } catch (Throwable t) {
                    AppHelper.closeSuppressed(stream, t);
                    throw t;
                }
                AppHelper.closeSuppressed(stream, null);
                context.sendBroadcast(new Intent(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..ME/DIA0_SC1ANN2ER_3SCA4N_F5ILE"), Uri.fromFile(file)));
            }
            // Reached only after the write completes: on the first branch after the flag update,
            // on the second after the broadcast.
            ToastUtils.showShortToastRes(R.string.v_j);
        } catch (Exception e) {
            ToastUtils.showShortToastRes(R.string.v_t);
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // This target holds no resource, so clearing needs nothing beyond the log.
        Logger.info(AppHelper.removeMarkers("sav(eIm)age*Fro+mGl,ide"), AppHelper.removeMarkers("onL(oad)Cle*are+d"));
    }
}
