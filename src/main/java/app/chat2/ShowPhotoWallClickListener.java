/*
 * Click listener that opens the filter popup as a drop-down under its anchor view, with a 600 ms
 * guard against repeated taps. Before showing, it asks the popup to load hot sub-tags, cancels the
 * popup's load job, and starts a config load through the view model when no photo wall configs are
 * cached. It then logs a show event with a page name chosen from the popup's page type, and
 * updates the arrow image and the popup's UI.
 */
package app.chat2;

import app.home.ConfigLoader;

import androidx.lifecycle.ViewModelKt;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.analytics3.EventTracker;

import app.home.MainViewModel;

import app.text.StringDecoder;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.PhotoWallConfigData;

import kotlinx.coroutines.Job;

import java.util.List;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ShowPhotoWallClickListener implements View.OnClickListener {
   public final View view;
   public final HotLiveFilterPopup popup;

   public ShowPhotoWallClickListener(LinearLayout view, HotLiveFilterPopup owner) {
      this.view = view;
      this.popup = owner;
   }

   @Override
   public final void onClick(View v) {
      this.view.setClickable(false);
      View anchor = this.popup.getAnchorView();
      Activity activity = this.popup.activity;
      // Nothing is shown for a finishing activity, but the guard still runs.
      if (!activity.isFinishing()) {
         this.popup.loadHotSubTags();
         if (this.popup.getLoadJob() != null) {
            Job job = this.popup.getLoadJob();
            if (job != null) {
               job.cancel(null);
            }
         }

         PopupWindow popupWindow = this.popup.createPopupWindow();
         // A click while the window is already showing does nothing more.
         if (!popupWindow.isShowing()) {
            List<PhotoWallConfigData> configs = this.popup.getPhotoWallConfigs();
            // Configs are loaded when the list is null or empty; without a view model the popup
            // still shows.
            if (configs == null || configs.isEmpty()) {
               MainViewModel viewModel = this.popup.getFilterViewModel();
               if (viewModel != null) {
                  String key = StringDecoder.removeMarkers("net(_er)ror");
                  BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ConfigLoader(key, viewModel).load(continuation));
               }
            }

            String pageName;
            // Two page types share one page name, and any other type gets the default name.
            switch (this.popup.getPageType()) {
            case R.string.vda:
               pageName = StringDecoder.removeMarkers("liv(e_w)all");
               break;
            case R.string.vdg:
            case R.string.vdm:
               pageName = StringDecoder.removeMarkers("pho(to_)wal*l");
               break;
            case R.string.v92:
               pageName = StringDecoder.removeMarkers("par(ty_)wal*l");
               break;
            default:
               pageName = StringDecoder.removeMarkers("");
            }

            EventTracker.logFilterPopup(StringDecoder.removeMarkers("sho(w"), HotLiveFilterPopup.Companion.getCurrentCategory(), HotLiveFilterPopup.Companion.getCurrentTransServer(), pageName);
            popupWindow.showAsDropDown(anchor);
            ImageView arrow = this.popup.arrowView;
            arrow.setImageResource(R.mipmap.sxe);
            this.popup.refreshUi();
         }
      }

      // Runs on every path, so the view always becomes clickable again.
      this.view.postDelayed(new ShowPopupClickReset(this.view), 600L);
   }
}
