/*
 * Handles the picture picker's result for CoverImageHolder. The first picked item is checked
 * against a limit, and a toast is shown when it is over that limit. Otherwise the holder's dialog
 * is shown and an ImageUploadSuspend job is launched on the IO dispatcher in the holder's
 * lifecycle scope. Cancel and start events do nothing.
 */
package app.live4;

import android.app.Dialog;

import app.audio2.ToastUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import ui.popup2.CommonUtils;
import app.live.core.ImageUploadSuspend;
import callback.PictureResultCallback;
import kotlin.Lazy;
import app.text.AppHelper;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import androidx.lifecycle.LifecycleCoroutineScope;

public final class MediaPickCallback implements PictureResultCallback {
   public final CoverImageHolder viewModel;

   public MediaPickCallback(CoverImageHolder chatFrameView) {
      this.viewModel = chatFrameView;
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onResult(List files) {
      // An empty result list does nothing.
      if(!files.isEmpty()) {
         LocalMedia it = (LocalMedia)files.get(0);
         // A null first item counts as 0, so it passes the limit and the dialog is shown, yet no
         // upload starts.
         long size = it != null ? it.M9() : 0L;
         // The limit is exclusive: a value of exactly 2097152 passes.
         if(size > 2097152L) {
            Lazy mainLooper = ToastUtils.mainLooper;
            ToastUtils.showShortToast(AppHelper.removeMarkers("The( im)age* fi+le ,can-not. > /2M"));
         } else {
            ((Dialog)this.viewModel.getDialog2()).show();
            LocalMedia mediaFile = (LocalMedia)files.get(0);
            if(mediaFile != null) {
               CoverImageHolder holder = this.viewModel;
               String folder = AppHelper.removeMarkers("cha(t_c)ove*r");
               LifecycleCoroutineScope scope = CommonUtils.toLifecycleScope(holder.lifecycleOwner);
               // Launched on the holder's lifecycle scope, so the job is cancelled along with that
               // owner's lifecycle; only the first item is uploaded.
               BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ImageUploadSuspend(mediaFile, folder, null));
            }

         }
      }
   }

   @Override
   public final void onStart() {
   }
}
