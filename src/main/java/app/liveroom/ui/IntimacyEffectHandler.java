/*
 * Plays an animated effect showing the intimacy score gain each time an IntimacyUpdateCmd arrives
 * on the event bus, on the main thread. initViews must run first to find the effect view. Until
 * then effectView is null and events do nothing. Each event installs a listener that shows the
 * view when playback starts and hides it when playback finishes. It then starts playback with one
 * text layer carrying the added score.
 */
package app.liveroom.ui;

import android.text.Layout;
import android.text.TextPaint;
import android.view.View;

import app.audio2.DensityUtils;
import app.live.command.IntimacyUpdateCmd;
import app.live.base.BaseLiveRoomController;
import app.text.AppHelper;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import org.greenrobot.eventbus.ThreadMode;
import androidx.lifecycle.LifecycleOwner;
import org.greenrobot.eventbus.Subscribe;

@app.eventbus.Subscribe
public final class IntimacyEffectHandler extends BaseLiveRoomController {
   public AnimEffectView effectView;

   @Override
   public final void initViews(View view) {
      this.effectView = (AnimEffectView)view.findViewById(R.id.n2_);
   }

   @Override
   public final void onRoomInfoUpdated(LiveRoomInfo info) {
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onIntimacyUpdate(IntimacyUpdateCmd command) {
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, and color -1 is opaque white (0xFFFFFFFF).
      TextPaint paint = new TextPaint(1);
      paint.setColor(-1);
      // The size of 10 is converted to pixels for the host screen by DensityUtils.
      paint.setTextSize(DensityUtils.toPixels(this.host, 10.0F));
      AnimEffectView effectView = this.effectView;
      if (effectView != null) {
         // A new listener is set on every event and replaces the earlier one. The view is hidden
         // only after playback reports that it finished, so a cancelled playback leaves it
         // visible.
         effectView.setListener(new AnimEffectView.PlaybackListener() {
            @Override
            public final void onFinished() {
               View view = IntimacyEffectHandler.this.effectView;
               if (view != null) {
                  view.setVisibility(View.GONE);
               }
            }

            @Override
            public final void onRepeat() {
            }

            @Override
            public final void onCancel() {
            }

            @Override
            public final void onStart() {
               View view = IntimacyEffectHandler.this.effectView;
               if (view != null) {
                  view.setVisibility(View.VISIBLE);
               }
            }
         });
      }

      AnimEffectView player = this.effectView;
      if (player != null) {
         String asset = AppHelper.decrypt("svg(a/a)nim*_in+tim,acy-_sc.ore/_li0ve.1svg2a");
         kotlin.Lazy<TextPaint> sharedPaint = AnimEffectView.sharedTextPaint;
         String assetUrl = AnimEffectView.Companion.toAssetUrl(AppHelper.decrypt("svg(a/a)nim*_in+tim,acy-_sc.ore/_li0ve.1svg2a"));
         AnimEffectView.DynamicLayer[] layers = new AnimEffectView.DynamicLayer[1];
         String key = AppHelper.decrypt("shu(zhi");
         // The added score gets a plus sign, so a score of 5 is drawn as "+5".
         String text = "+" + command.getAddScore();
         Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
         // The text layer is keyed by the decrypted key, centered, and uses the white paint built
         // above.
         layers[0] = new AnimEffectView.TextLayer(key, text, paint, alignment, 1);
         player.startPlayback(1, asset, assetUrl, true, layers);
      }
   }

   public IntimacyEffectHandler(View view, LifecycleOwner owner) {
      super(view, owner);
   }
}
